// Stand-in for the outside Google sign-in helper (com.talnora.google.GoogleSignIn). No Google
// service here: startSignIn signs in the identity set by setIdentity (the example or a test sets
// it) and answers on the main thread: success(id, "", "") with that id (name and e-mail are not
// known here), or failure() when no identity is set. Each sign-in is logged.
package com.talnora.google;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

public class GoogleSignIn {
    private static final String TAG = "GoogleSignInStandIn";
    private static volatile String identity;

    private final Activity activity;

    public GoogleSignIn(Activity activity) {
        this.activity = activity;
    }

    /** The Google id the next sign-ins give; null or "" makes them fail. */
    public static void setIdentity(String id) {
        identity = id;
    }

    public void startSignIn(final GoogleSignInCallBack callBack) {
        final String id = identity;
        final boolean ok = !TextUtils.isEmpty(id);
        Log.i(TAG, "startSignIn:" + (ok ? id : "failure"));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callBack == null) return;
                if (ok) {
                    callBack.success(id, "", "");
                } else {
                    callBack.failure();
                }
            }
        });
    }

    public interface GoogleSignInCallBack {
        void success(String googleId, String name, String email);

        void failure();
    }
}
