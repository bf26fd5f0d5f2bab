/*
 * Looks up localized strings by prefixing the resource name with the lowercased SDK language. For
 * example, language "EN" and name "title" read the string "en_title". An empty language logs an
 * error and returns "".
 */
package com.talnora.os.jp.utils;

import android.content.Context;
import android.text.TextUtils;

import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;

public class EfunUtils {
    private static EfunUtils mEfunUtils;

    /**
     * 单例模式
     */
    public static EfunUtils getInstance() {
        if (mEfunUtils == null) {
            mEfunUtils = new EfunUtils();
        }
        return mEfunUtils;
    }

    private EfunUtils() {
    }

    public String getStringFromXml(Context context, String name) {
        String mLanguage = EfunResConfiguration.getSDKLanguage(context).toLowerCase();
        if (!TextUtils.isEmpty(mLanguage)) {
            return EfunResourceUtil.findStringByName(context, mLanguage + "_" + name);
        } else {
            EfunLogUtil.logE("sdk has not set the value of language,please check it!");
            return "";
        }

    }
}
