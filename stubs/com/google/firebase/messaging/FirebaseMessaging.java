// Stand-in for Firebase Cloud Messaging's topic API (com.google.firebase.messaging.FirebaseMessaging);
// no registry serves Firebase here. There is no push server: the subscribed topics are kept in
// TOPICS (a set a test can read), and every subscribe / unsubscribe call is recorded in RECORDED.
package com.google.firebase.messaging;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class FirebaseMessaging {
    private static final String TAG = "FirebaseMessagingStandIn";
    private static FirebaseMessaging instance;

    /** The topics subscribed now. */
    public static final Set<String> TOPICS = Collections.synchronizedSet(new LinkedHashSet<String>());
    /** Every call, as "subscribe:<topic>" or "unsubscribe:<topic>". Tests read and clear it. */
    public static final List<String> RECORDED = Collections.synchronizedList(new ArrayList<String>());

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) instance = new FirebaseMessaging();
        return instance;
    }

    public void subscribeToTopic(String topic) {
        // Topic names are taken as given, with no check of their form, unlike Firebase, which
        // rejects a malformed topic name.
        TOPICS.add(topic);
        RECORDED.add("subscribe:" + topic);
        Log.i(TAG, "subscribe:" + topic);
    }

    public void unsubscribeFromTopic(String topic) {
        TOPICS.remove(topic);
        RECORDED.add("unsubscribe:" + topic);
        Log.i(TAG, "unsubscribe:" + topic);
    }
}
