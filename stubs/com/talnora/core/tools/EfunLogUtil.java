/*
 * Stand-in for the Efun core's logger: writes to android.util.Log under the tag "efun"
 * (or the tag given).
 */
package com.talnora.core.tools;

import android.util.Log;

public class EfunLogUtil {
    private static final String TAG = "efun";

    public static void logD(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void logI(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void logI(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void logW(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void logE(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
