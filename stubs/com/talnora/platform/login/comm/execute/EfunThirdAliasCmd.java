/*
 * Stand-in for the Efun platform's inherit-code (alias) command: asks the login server
 * ("third_alias.shtml") for the account's inherit code; the code comes back in "message".
 */
package com.talnora.platform.login.comm.execute;

import android.content.Context;

import java.util.Map;

public class EfunThirdAliasCmd extends LoginServerCommand {
    private final String userId;

    public EfunThirdAliasCmd(Context context, String gameCode, String userId, String appPlatform, String language) {
        super(context);
        this.userId = userId;
        setLanguage(language);
    }

    @Override
    public void execute() {
        Map<String, String> form = form(userId);
        form.put("userId", userId);
        response = post("third_alias.shtml", form);
    }
}
