/*
 * Stand-in for the Efun platform's bound-platform check: asks the login server
 * ("third_checkBound.shtml") which platforms the account is bound to; the answer has code 1000,
 * "thirds" (comma list) and "source" (how the account was made).
 */
package com.talnora.platform.login.comm.execute;

import android.content.Context;

import java.util.Map;

public class CheckThridHasBindAccount extends LoginServerCommand {
    private final String userId;

    public CheckThridHasBindAccount(Context context, String userId, String gameCode, String language) {
        super(context);
        this.userId = userId;
        setLanguage(language);
    }

    @Override
    public void execute() {
        Map<String, String> form = form(userId);
        form.put("userId", userId);
        response = post("third_checkBound.shtml", form);
    }
}
