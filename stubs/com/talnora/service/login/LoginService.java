/*
 * Stand-in for the Efun login service's address lookup: the login server's preferred and spare
 * URLs from the dynamic URL set, or from the config strings when the set has none.
 */
package com.talnora.service.login;

import android.content.Context;
import android.text.TextUtils;

import com.talnora.core.beans.UrlBean;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.url.EfunDynamicUrl;

public class LoginService {

    public static String getLoginPreferredDomain(Context context) {
        UrlBean bean = EfunDynamicUrl.getUrlBean(context);
        String url = bean == null ? "" : bean.getEfunLoginPreferredUrl();
        return TextUtils.isEmpty(url) ? EfunResConfiguration.efunGetConfigUrl(context, "efunLoginPreferredUrl") : url;
    }

    public static String getLoginSpareDomain(Context context) {
        UrlBean bean = EfunDynamicUrl.getUrlBean(context);
        String url = bean == null ? "" : bean.getEfunLoginSpareUrl();
        return TextUtils.isEmpty(url) ? EfunResConfiguration.efunGetConfigUrl(context, "efunLoginSpareUrl") : url;
    }
}
