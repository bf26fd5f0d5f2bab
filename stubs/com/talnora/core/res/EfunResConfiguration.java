/*
 * Stand-in for the Efun core's configuration reader: the game's settings are string resources
 * (res/values/config.xml), read by name. A missing setting reads as "". A test may set the app
 * platform (a resource it cannot change) with setAppPlatform.
 */
package com.talnora.core.res;

import android.content.Context;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.core.tools.EfunStringUtil;

public class EfunResConfiguration {

    public static String getGameCode(Context context) {
        return EfunResourceUtil.findStringByName(context, "efunGameCode");
    }

    private static volatile String appPlatform;

    /** Tests: the app platform to answer instead of the config string; null answers the config's. */
    public static void setAppPlatform(String platform) {
        appPlatform = platform;
    }

    /** The store / platform code; "e00003" is the DMM platform. */
    public static String getAppPlatform(Context context) {
        String platform = appPlatform;
        return platform != null ? platform : EfunResourceUtil.findStringByName(context, "efunAppPlatform");
    }

    /** The SDK language, e.g. "ja_JP". */
    public static String getSDKLanguage(Context context) {
        return EfunResourceUtil.findStringByName(context, "efunLanguage");
    }

    public static String getAppKey(Context context) {
        return EfunResourceUtil.findStringByName(context, "efunAppKey");
    }

    /** The Facebook application id. */
    public static String getApplicationId(Context context) {
        return EfunResourceUtil.findStringByName(context, "efunFBApplicationId");
    }

    public static String getDynamicPreferredUrl(Context context) {
        return efunGetConfigUrl(context, "efunDynamicPreferredUrl");
    }

    public static String getDynamicSpareUrl(Context context) {
        return efunGetConfigUrl(context, "efunDynamicSpareUrl");
    }

    /** A URL setting by name, with its trailing slash ("" when not set). */
    public static String efunGetConfigUrl(Context context, String name) {
        String url = EfunResourceUtil.findStringByName(context, name);
        return url.isEmpty() ? "" : EfunStringUtil.checkUrl(url);
    }
}
