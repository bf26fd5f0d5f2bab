// Stand-in for the outside push notice switch (com.talnora.google.groupswitch.EfunGroupswitchImpl).
// getLocalNotice answers the notice setting kept in SharedPreferences PREFS under KEY_NOTICE, ""
// when the user never set one. saveLocalNotice (not called by the project) lets the example or a
// test put an existing setting there.
package com.talnora.google.groupswitch;

import android.content.Context;

public class EfunGroupswitchImpl {
    public static final String PREFS = "efun_groupswitch_standin";
    public static final String KEY_NOTICE = "local_notice";

    public String getLocalNotice(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_NOTICE, "");
    }

    public static void saveLocalNotice(Context context, String notice) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_NOTICE, notice).commit();
    }
}
