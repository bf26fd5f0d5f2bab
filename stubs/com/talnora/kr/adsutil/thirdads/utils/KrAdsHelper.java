// Stand-in for the outside Korean ads helper (com.talnora.kr.adsutil.thirdads.utils.KrAdsHelper).
// isFacebook / isAdjust read the config bools efunKrFacebookOn / efunKrAdjustOn by name
// (res/values/config_services.xml). getLoginDayTime counts whole days since the first login it
// was asked about: the first call stores the time (SharedPreferences PREFS, key FIRST_LOGIN_TIME)
// and answers 0; later calls answer (now - stored) / 24 h. A test may write that key to move the
// first login back.
package com.talnora.kr.adsutil.thirdads.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.talnora.interfaces.util.EfunConfigUtil;

public class KrAdsHelper {
    private static final String TAG = "KrAdsHelperStandIn";
    public static final String PREFS = "efun_kr_ads_standin";
    public static final String FIRST_LOGIN_TIME = "first_login_time";
    private static final long DAY_MS = 24L * 60 * 60 * 1000;

    public static long getLoginDayTime(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        long now = System.currentTimeMillis();
        long first = sp.getLong(FIRST_LOGIN_TIME, 0);
        if (first == 0) {
            sp.edit().putLong(FIRST_LOGIN_TIME, now).commit();
            Log.i(TAG, "first login stored: " + now);
            return 0;
        }
        long days = (now - first) / DAY_MS;
        Log.i(TAG, "login day " + days);
        return days;
    }

    public static boolean isFacebook(Context context) {
        return EfunConfigUtil.getConfigBoolean(context, "efunKrFacebookOn");
    }

    public static boolean isAdjust(Context context) {
        return EfunConfigUtil.getConfigBoolean(context, "efunKrAdjustOn");
    }
}
