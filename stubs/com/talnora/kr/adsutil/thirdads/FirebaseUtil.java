// Stand-in for the outside Korean ads helper (com.talnora.kr.adsutil.thirdads.FirebaseUtil). No such
// service here: each event is recorded in RECORDED and logged.
package com.talnora.kr.adsutil.thirdads;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class FirebaseUtil {
    private static final String TAG = "FirebaseUtilStandIn";

    /** Every event, as "trackingWithEvent:<event>:<name>:[the other values]". Tests read and clear it. */
    public static final List<String> RECORDED = Collections.synchronizedList(new ArrayList<String>());

    public static void trackingWithEvent(Context context, String event, String name, String a,
                                         String b, String c, String d, String e,
                                         Map<String, String> extra) {
        String line = "trackingWithEvent:" + event + ":" + name + ":" + Arrays.asList(a, b, c, d, e)
                + (extra == null ? "" : ":" + extra);
        RECORDED.add(line);
        Log.i(TAG, line);
    }
}
