// Stand-in for the outside push topic refresher
// (com.talnora.google.tokenmanager.EfunFirebaseFlushManager). With no push server, a refresh has
// nothing to send: firebaseReflush records the topics the Firebase messaging stand-in keeps (those
// that would follow the new token) in RECORDED and logs them. It subscribes nothing itself.
package com.talnora.google.tokenmanager;

import android.content.Context;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessaging;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EfunFirebaseFlushManager {
    private static final String TAG = "FirebaseFlushStandIn";
    private static EfunFirebaseFlushManager instance;

    /** Every refresh, as "firebaseReflush:[topics refreshed]". Tests read and clear it. */
    public static final List<String> RECORDED = Collections.synchronizedList(new ArrayList<String>());

    public static synchronized EfunFirebaseFlushManager getInstance() {
        if (instance == null) instance = new EfunFirebaseFlushManager();
        return instance;
    }

    public void firebaseReflush(Context context) {
        List<String> topics = new ArrayList<String>(FirebaseMessaging.TOPICS);
        Collections.sort(topics);
        String line = "firebaseReflush:" + topics;
        RECORDED.add(line);
        Log.i(TAG, line);
    }
}
