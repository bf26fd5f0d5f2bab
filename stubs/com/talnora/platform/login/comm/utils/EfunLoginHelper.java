/*
 * Stand-in for the Efun platform's login record: the last successful login answer, saved by the
 * login command, and its reading into LoginParameters.
 */
package com.talnora.platform.login.comm.utils;

import android.content.Context;
import android.text.TextUtils;

import com.talnora.platform.login.comm.bean.LoginParameters;

import org.json.JSONException;
import org.json.JSONObject;

public class EfunLoginHelper {
    private static final String FILE = "Efun.db";
    private static final String KEY = "efun_last_login_response";

    public static void saveLoginResponse(Context context, String response) {
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putString(KEY, response).commit();
    }

    /** The last successful login answer, "" before any. */
    public static String fetchLoginReponse(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getString(KEY, "");
    }

    /** The login answer as LoginParameters, null when it is empty or no JSON. */
    public static LoginParameters paresLoginResult(String response) {
        if (TextUtils.isEmpty(response)) return null;
        try {
            JSONObject obj = new JSONObject(response);
            LoginParameters p = new LoginParameters();
            p.setCode(obj.optString("code"));
            p.setMessage(obj.optString("message"));
            p.setSign(obj.optString("sign"));
            p.setUserId(obj.optLong("userid"));
            p.setTimestamp(obj.optLong("timestamp"));
            p.setFbId(obj.optString("fbId"));
            p.setUserIconUrl(obj.optString("userIconUrl"));
            p.setEmailMsn(obj.optString("emailMsn"));
            p.setLoginType(obj.optString("loginType"));
            p.setRegion(obj.optString("region"));
            p.setStatus(obj.optString("status"));
            p.setThirdPlateId(obj.optString("thirdPlateId"));
            return p;
        } catch (JSONException e) {
            return null;
        }
    }
}
