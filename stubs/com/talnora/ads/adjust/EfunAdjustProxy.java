// Stand-in for the outside Adjust proxy (com.talnora.ads.adjust.EfunAdjustProxy). No Adjust
// service here: each call is recorded in RECORDED and logged.
package com.talnora.ads.adjust;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class EfunAdjustProxy {
    private static final String TAG = "AdjustStandIn";
    private static EfunAdjustProxy instance;

    /**
     * Every call, as "addNextDayLoginEvent", "adjustEventTracking:<event>" or
     * "adjustEventTrackingWithParams:<event>:<params sorted>". Tests read and clear it.
     */
    public static final List<String> RECORDED = Collections.synchronizedList(new ArrayList<String>());

    public static synchronized EfunAdjustProxy getInstance() {
        if (instance == null) instance = new EfunAdjustProxy();
        return instance;
    }

    public void addNextDayLoginEvent(Context context) {
        record("addNextDayLoginEvent");
    }

    public void adjustEventTracking(Context context, String event) {
        record("adjustEventTracking:" + event);
    }

    public void adjustEventTrackingWithParams(Context context, String event, Map<String, String> params) {
        record("adjustEventTrackingWithParams:" + event + ":"
                + (params == null ? "{}" : new TreeMap<String, String>(params).toString()));
    }

    private static void record(String line) {
        RECORDED.add(line);
        Log.i(TAG, line);
    }
}
