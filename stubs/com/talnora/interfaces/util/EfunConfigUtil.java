// Stand-in for the outside SDK's config reader (com.talnora.interfaces.util.EfunConfigUtil):
// answers from the app's config resources, looked up by name (res/values/config_services.xml):
//   bool efunAdjustOn, efunFirebaseOn, efunFbEventOn; string efunChannelAdvertisingId.
// A missing resource reads as false / "".
package com.talnora.interfaces.util;

import android.content.Context;
import android.text.TextUtils;

import com.talnora.core.tools.EfunResourceUtil;

public class EfunConfigUtil {

    /** True when a channel advertising id is configured (then no Facebook registration event). */
    public static boolean hasChannelAdverstingId(Context context) {
        return !TextUtils.isEmpty(EfunResourceUtil.findStringByName(context, "efunChannelAdvertisingId"));
    }

    public static boolean isFbEvent(Context context) {
        return getConfigBoolean(context, "efunFbEventOn");
    }

    public static boolean isAdjust(Context context) {
        return getConfigBoolean(context, "efunAdjustOn");
    }

    public static boolean isFirebase(Context context) {
        return getConfigBoolean(context, "efunFirebaseOn");
    }

    /** A bool resource by name; a string resource "true"/"Y" also counts. Missing: false. */
    public static boolean getConfigBoolean(Context context, String name) {
        if (context == null) return false;
        int id = context.getResources().getIdentifier(name, "bool", context.getPackageName());
        if (id != 0) return context.getResources().getBoolean(id);
        String s = EfunResourceUtil.findStringByName(context, name);
        return "true".equalsIgnoreCase(s) || "Y".equalsIgnoreCase(s);
    }
}
