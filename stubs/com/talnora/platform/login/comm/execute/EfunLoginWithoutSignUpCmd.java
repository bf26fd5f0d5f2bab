/*
 * Stand-in for the Efun platform's login command (login without sign-up): logs in with a device
 * id ("mac"), a third-party id (google, twitter, line, dmm, fb) or an inherit code ("alias") at
 * the login server's "third_login.shtml". An alias login can carry a second id and platform that
 * the server binds to the account (the device that inherits it). A successful answer (1000 new,
 * 1006 known) is also kept as the last login (EfunLoginHelper).
 */
package com.talnora.platform.login.comm.execute;

import android.content.Context;

import com.talnora.platform.login.comm.utils.EfunLoginHelper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

public class EfunLoginWithoutSignUpCmd extends LoginServerCommand {
    private final String loginId, advertisersName, partnerName, platForm, loginType, businessId;
    private final String bindThirdId, bindThirdPlate;

    public EfunLoginWithoutSignUpCmd(Context context, String loginId, String advertisersName, String partnerName,
                                     String platForm, String loginType, String businessId) {
        this(context, loginId, advertisersName, partnerName, platForm, loginType, businessId, "", "");
    }

    /** An alias (inherit-code) login that also binds bindThirdId on bindThirdPlate (e.g. this device's id, "mac") to the account. */
    public EfunLoginWithoutSignUpCmd(Context context, String loginId, String advertisersName, String partnerName,
                                     String platForm, String loginType, String businessId,
                                     String bindThirdId, String bindThirdPlate) {
        super(context);
        this.loginId = loginId;
        this.advertisersName = advertisersName;
        this.partnerName = partnerName;
        this.platForm = platForm;
        this.loginType = loginType;
        this.businessId = businessId;
        this.bindThirdId = bindThirdId;
        this.bindThirdPlate = bindThirdPlate;
    }

    @Override
    public void execute() {
        Map<String, String> form = form(loginId, loginType);
        form.put("loginId", loginId);
        form.put("thirdPlate", loginType);
        form.put("advertisersName", advertisersName);
        form.put("partner", partnerName);
        form.put("platForm", platForm);
        form.put("businessId", businessId);
        if (bindThirdId != null && !bindThirdId.isEmpty()) {
            form.put("bindThirdId", bindThirdId);
            form.put("bindThirdPlate", bindThirdPlate);
        }
        response = post("third_login.shtml", form);
        try {
            String code = response.isEmpty() ? "" : new JSONObject(response).optString("code");
            if ("1000".equals(code) || "1006".equals(code)) EfunLoginHelper.saveLoginResponse(context, response);
        } catch (JSONException ignored) {
            // not a login answer: nothing to keep
        }
    }
}
