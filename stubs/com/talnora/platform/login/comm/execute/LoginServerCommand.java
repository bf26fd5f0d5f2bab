/*
 * Part of the stand-in for the Efun platform's login commands: the common base. Each command
 * POSTs a form to the login server (the preferred URL set on it, the spare one when that fails;
 * the LoginService domains when none was set) and keeps the raw answer for getResponse().
 */
package com.talnora.platform.login.comm.execute;

import android.content.Context;

import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.task.command.abstracts.EfunCommand;
import com.talnora.core.tools.EfunStringUtil;
import com.talnora.service.login.LoginService;

import java.util.LinkedHashMap;
import java.util.Map;

abstract class LoginServerCommand extends EfunCommand {

    LoginServerCommand(Context context) {
        super(context);
    }

    @Override
    protected String[] defaultUrls() {
        return new String[]{LoginService.getLoginPreferredDomain(context), LoginService.getLoginSpareDomain(context)};
    }

    /** A form with the game's common fields and a signature md5(appKey + timestamp + signed...). */
    Map<String, String> form(String... signed) {
        String timestamp = String.valueOf(System.currentTimeMillis());
        StringBuilder sig = new StringBuilder(EfunResConfiguration.getAppKey(context)).append(timestamp);
        for (String s : signed) sig.append(s == null ? "" : s);
        Map<String, String> form = new LinkedHashMap<String, String>();
        form.put("gameCode", EfunResConfiguration.getGameCode(context));
        form.put("appPlatform", EfunResConfiguration.getAppPlatform(context));
        form.put("language", getLanguage());
        form.put("timestamp", timestamp);
        form.put("signature", EfunStringUtil.toMd5(sig.toString(), false));
        return form;
    }
}
