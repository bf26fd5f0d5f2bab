// Stand-in for the outside Google proxy (com.talnora.google.EfunGoogleProxy) with its nested
// EfunFirebaseAnalytics. No analytics service here: each logged event is recorded in
// EfunFirebaseAnalytics.RECORDED and logged.
package com.talnora.google;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EfunGoogleProxy {

    public static class EfunFirebaseAnalytics {
        private static final String TAG = "FirebaseAnalyticsStandIn";

        /** Every logged event name, e.g. "sign_up", "next_day_login". Tests read and clear it. */
        public static final List<String> RECORDED = Collections.synchronizedList(new ArrayList<String>());

        public static void logEvent(Context context, String event) {
            RECORDED.add(event);
            Log.i(TAG, "logEvent:" + event);
        }
    }
}
