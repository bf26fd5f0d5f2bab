// Stand-in for the outside ads entrance (com.talnora.os.ads.EfunAdsEntrance). No Facebook events
// service here: each call is recorded in RECORDED and logged.
package com.talnora.os.ads;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EfunAdsEntrance {
    private static final String TAG = "AdsEntranceStandIn";
    private static EfunAdsEntrance instance;

    /** Every call, as "efunFbLogRegistrationEvent:<method>". Tests read and clear it. */
    public static final List<String> RECORDED = Collections.synchronizedList(new ArrayList<String>());

    public static synchronized EfunAdsEntrance getInstance(Context context) {
        if (instance == null) instance = new EfunAdsEntrance();
        return instance;
    }

    public void efunFbLogRegistrationEvent(Context context, String registrationMethod) {
        String line = "efunFbLogRegistrationEvent:" + registrationMethod;
        RECORDED.add(line);
        Log.i(TAG, line);
    }
}
