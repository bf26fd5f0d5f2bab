/*
 * Stand-in for the Efun platform's unbind command: asks the login server
 * ("third_unbindThird.shtml") to drop the account's third-party bindings, keeping the login of
 * the given id and platform (the device, "mac").
 */
package com.talnora.platform.login.comm.execute;

import android.content.Context;

import java.util.Map;

public class EfunThirdAccountUnbindThirdAccountCmd extends LoginServerCommand {
    private final String userId, thirdId, thirdPlate, advertisersName, partnerName;

    public EfunThirdAccountUnbindThirdAccountCmd(Context context, String userId, String thirdId, String thirdPlate,
                                                 String advertisersName, String partnerName) {
        super(context);
        this.userId = userId;
        this.thirdId = thirdId;
        this.thirdPlate = thirdPlate;
        this.advertisersName = advertisersName;
        this.partnerName = partnerName;
    }

    @Override
    public void execute() {
        Map<String, String> form = form(userId, thirdId, thirdPlate);
        form.put("userId", userId);
        form.put("thirdId", thirdId);
        form.put("thirdPlate", thirdPlate);
        form.put("advertisersName", advertisersName);
        form.put("partner", partnerName);
        response = post("third_unbindThird.shtml", form);
    }
}
