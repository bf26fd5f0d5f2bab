/*
 * Stand-in for the Efun platform's switch service client: asks the login server's switch
 * endpoint ("switch_init.shtml") for the named switches ("login_jp,service", ...) and hands the
 * code and the raw JSON answer to the callback on the main thread (null when no answer came).
 */
package com.talnora.platform.login.comm.utils;

import android.content.Context;

import com.talnora.core.callback.EfunHttpRequestCallback;
import com.talnora.core.http.EfunHttpRequest;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.platform.login.comm.bean.SwitchLoginBean;
import com.talnora.platform.login.comm.bean.SwitchParameters;
import com.talnora.platform.login.comm.callback.OnEfunSwitchCallBack;
import com.talnora.service.login.LoginService;

import org.json.JSONException;
import org.json.JSONObject;

public class EfunSwitchHelper {

    public static void switchInitByTypeNames(Context context, String typeNames, final OnEfunSwitchCallBack callBack) {
        new EfunHttpRequest.Builder()
                .url(LoginService.getLoginPreferredDomain(context), LoginService.getLoginSpareDomain(context), "switch_init.shtml")
                .param("gameCode", EfunResConfiguration.getGameCode(context))
                .param("typeNames", typeNames)
                .param("appPlatform", EfunResConfiguration.getAppPlatform(context))
                .param("language", EfunResConfiguration.getSDKLanguage(context))
                .param("platform", "android")
                .context(context)
                .requestType(EfunHttpRequest.RequestType.post)
                .callback(String.class, new EfunHttpRequestCallback<String>() {
                    @Override
                    public void onSuccess(String response) {
                        SwitchParameters p = new SwitchParameters();
                        p.setResponse(response);
                        try {
                            JSONObject obj = new JSONObject(response);
                            p.setCode(obj.optString("code"));
                            JSONObject data = obj.optJSONObject("data");
                            JSONObject login = data == null ? null : data.optJSONObject("login");
                            if (login != null) p.setSwitchLoginBean(new SwitchLoginBean(login.toString()));
                        } catch (JSONException e) {
                            EfunLogUtil.logW("switch answer is no JSON: " + response);
                        }
                        if (callBack != null) callBack.switchCallBack(p);
                    }

                    @Override
                    public void onFailed(String rawResponse) {
                        EfunLogUtil.logW("switch request failed: " + rawResponse);
                        if (callBack != null) callBack.switchCallBack(null);
                    }
                })
                .build()
                .execute();
    }
}
