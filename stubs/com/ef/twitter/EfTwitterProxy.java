// Stand-in for the outside Twitter login proxy (com.ef.twitter.EfTwitterProxy). No Twitter
// service here: loginWithTwitter signs in the identity set by setIdentity (the example or a test
// sets it) and answers on the main thread: success(User) with that id, or failure(message) when
// no identity is set. Each login is logged.
package com.ef.twitter;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

public class EfTwitterProxy {
    private static final String TAG = "TwitterStandIn";
    private static volatile String identity;

    public EfTwitterProxy() {
    }

    /** The Twitter id the next logins give; null or "" makes them fail. */
    public static void setIdentity(String id) {
        identity = id;
    }

    public void loginWithTwitter(Activity activity, final TwitterCallback callback) {
        final String id = identity;
        final boolean ok = !TextUtils.isEmpty(id);
        Log.i(TAG, "loginWithTwitter:" + (ok ? id : "failure"));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) return;
                if (ok) {
                    callback.success(new User(id));
                } else {
                    callback.failure("no Twitter identity to sign in");
                }
            }
        });
    }

    public interface TwitterCallback {
        void success(User user);

        void failure(String message);
    }
}
