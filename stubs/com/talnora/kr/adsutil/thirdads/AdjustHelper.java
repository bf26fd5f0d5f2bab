// Stand-in for the outside Korean ads helper (com.talnora.kr.adsutil.thirdads.AdjustHelper). No such
// service here: each event is recorded in RECORDED and logged.
package com.talnora.kr.adsutil.thirdads;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;


public class AdjustHelper {
    private static final String TAG = "AdjustHelperStandIn";

    /** Every event, as "trackingWithEvent:<event>:<name>:[the other values]". Tests read and clear it. */
    public static final List<String> RECORDED = Collections.synchronizedList(new ArrayList<String>());

    public static void trackingWithEvent(Context context, String event, String name, String a,
                                         String b, String c, String d, String e) {
        String line = "trackingWithEvent:" + event + ":" + name + ":" + Arrays.asList(a, b, c, d, e);
        RECORDED.add(line);
        Log.i(TAG, line);
    }
}
