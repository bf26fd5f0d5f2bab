// Stand-in for the outside push language helper
// (com.talnora.google.base.EfunFirebaseLanguageTools): the language part of the topic name,
// taken from the SDK language (e.g. "ja_JP" gives "ja"); the device language when none is set.
package com.talnora.google.base;

import android.content.Context;
import android.text.TextUtils;

import com.talnora.core.res.EfunResConfiguration;

import java.util.Locale;

public class EfunFirebaseLanguageTools {

    public static String efunLagFirebaseLanguage(Context context) {
        String sdkLanguage = EfunResConfiguration.getSDKLanguage(context);
        if (TextUtils.isEmpty(sdkLanguage)) {
            return Locale.getDefault().getLanguage().toLowerCase(Locale.ROOT);
        }
        int cut = sdkLanguage.indexOf('_');
        String language = cut < 0 ? sdkLanguage : sdkLanguage.substring(0, cut);
        return language.toLowerCase(Locale.ROOT);
    }
}
