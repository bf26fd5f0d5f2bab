/*
 * Static helpers that drive the SDK's account flows: third-party sign-in and binding, device
 * ("mac") login, inherit-code login, code generation and unbinding. They also cover purchase-limit
 * and age-range requests, an image upload, and bitmap shrinking helpers. Most account calls build
 * an EfunCommand or EfunHttpRequest aimed at a preferred and a spare URL, run it asynchronously,
 * then read the JSON "code", treating "1000" as success, and report through a caller's callback, a
 * Toast or both. State is shared through EfunLoginPlatform's static fields, ProxyManager's
 * singleton and the "Efun.db" store, whose login_type_key gates unbinding and code generation.
 * Social logins chain thirdLogin, then checkThirdPlatformHasBindEfun, then thirdPlatformLogin,
 * which finishes the login and posts a statistics event.
 */
package com.talnora.os.jp.control;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.ef.twitter.EfTwitterProxy;
import com.ef.twitter.User;
import com.talnora.ads.entity.UiEvent;
import com.talnora.core.beans.UrlBean;
import com.talnora.core.callback.EfunHttpRequestCallback;
import com.talnora.core.db.EfunDatabase;
import com.talnora.core.http.EfunHttpRequest;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.task.EfunCommandCallBack;
import com.talnora.core.task.EfunCommandExecute;
import com.talnora.core.task.command.abstracts.EfunCommand;
import com.talnora.core.tools.EfunLocalUtil;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.core.tools.EfunStringUtil;
import com.talnora.core.tools.EfunToast;
import com.talnora.core.url.EfunDynamicUrl;
import com.talnora.dmm.EfunDmmProxy;
import com.talnora.google.GoogleSignIn;
import com.talnora.os.R;
import com.talnora.os.jp.bean.LoginResultBean;
import com.talnora.os.jp.bean.PurchaseLimitBean;
import com.talnora.os.jp.bean.RequestInfoBean;
import com.talnora.os.jp.callback.EfunBindCallback;
import com.talnora.os.jp.callback.EfunCheckHasBoundCallback;
import com.talnora.os.jp.callback.EfunPurchaseLimitQueryCallback;
import com.talnora.os.jp.callback.EfunPurchaseReportAgeCallback;
import com.talnora.os.jp.callback.EfunThirdLoginCallback;
import com.talnora.os.jp.callback.EfunUnBindCallBack;
import com.talnora.os.jp.callback.GenerateCodeListener;
import com.talnora.os.jp.constant.Constants;
import com.talnora.os.jp.entrance.login.EfunLoginPlatform;
import com.talnora.os.jp.ui.PageContainer;
import com.talnora.platform.login.comm.execute.CheckThridHasBindAccount;
import com.talnora.platform.login.comm.execute.EfunLoginWithoutSignUpCmd;
import com.talnora.platform.login.comm.execute.EfunThirdAccountUnbindThirdAccountCmd;
import com.talnora.platform.login.comm.execute.EfunThirdAliasCmd;
import com.talnora.service.login.LoginService;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no instance state; every member is static, so the current user comes from
 * EfunLoginPlatform.mUid and the settings come from "Efun.db" at the moment of each call.
 */
public class RequestManager {
    /**
     * Unbinding is allowed only when the stored login_type_key is "mac" or "alias"; any other
     * type, including a missing one, only shows the "not allowed" toast. On code 1000 the stored
     * login state is reset to a device login. The response handler casts context to PageContainer
     * to close it, so the caller must be that page.
     */
    public static void unbindThirdAccount(final Context context){
        String type = EfunDatabase.getSimpleString(context, "Efun.db", "login_type_key");
        if ("mac".equals(type) || "alias".equals(type)){
            RequestInfoBean requestInfo = getLoginRequestInfo(context);
            // The command always carries the local MAC address and the fixed type "mac", even when
            // the stored type is "alias".
            EfunThirdAccountUnbindThirdAccountCmd mCmd = new EfunThirdAccountUnbindThirdAccountCmd(context, EfunLoginPlatform.mUid,
                    EfunLocalUtil.getLocalMacAddress(context), "mac",
                    requestInfo.getAdvertisersName(), requestInfo.getPartnerName());
            mCmd.setCommandMsg(context.getString(R.string.ja_jp_progress_msg));
            mCmd.setLanguage(requestInfo.getSdkLanguage());
            mCmd.setPreferredUrl(requestInfo.getPreferredUrl());
            mCmd.setSparedUrl(requestInfo.getSparedUrl());
            mCmd.setCallback(new EfunCommandCallBack() {
                @Override
                public void cmdCallBack(EfunCommand cmd) {
                    String response = cmd.getResponse();
                    // An empty response is treated as a timeout: the unbind callback is not told,
                    // and the page stays open.
                    if (TextUtils.isEmpty(response)) {
                        Toast.makeText(context, R.string.ja_jp_notify_internet_time_out, Toast.LENGTH_LONG).show();
                        return;
                    }
                    EfunLogUtil.logI("unbind third account response: " + response);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String code = jsonObject.optString("code");
                        String message = jsonObject.optString("message");
                        EfunUnBindCallBack callBack = ProxyManager.getInstance().getUnbindCallback();
                        // A missing unbind callback is only logged; the stored-state reset, the
                        // toast and the page close still run.
                        if (callBack == null) EfunLogUtil.logI("unBindCallBack is null");
                        if ("1000".equals(code)) {
                            // The reset sets already_agree to false, login_type_key back to "mac"
                            // and thirdLoginId to empty, all written in one saveExtraInfo call.
                            Map<String, Object> map = new HashMap<String, Object>();
                            map.put("already_agree", false);//需要重置为false
                            map.put("login_type_key", "mac");
                            map.put("thirdLoginId", "");
                            EfunDatabase.saveExtraInfo(context, "Efun.db", map);
                            if (callBack != null) callBack.onUnbindSuccess(message);

                        }else{
                            if (callBack != null) callBack.onUnBindFail(message);
                        }
                        // The toast and the page close run for both success and failure codes; a
                        // JSON parse error skips them both and leaves the page open.
                        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                        ((PageContainer) context).finish();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        EfunLogUtil.logD("bind failed");
                    }
                }
            });
            EfunCommandExecute.getInstance().asynExecute(context, mCmd);
        }else{
            Toast.makeText(context, R.string.ja_jp_unbind_not_allow, Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Asks the server to issue a code for the logged-in uid, and passes the server's message text
     * to the listener on code 1000. A missing uid only toasts. A login type other than "mac" or
     * "alias" calls onFailed at once. A non-1000 code only toasts the message, and the listener
     * hears nothing.
     */
    public static void generateCode(final Context context, final GenerateCodeListener generateCodeListener){
        String uid = EfunLoginPlatform.mUid;
        if (TextUtils.isEmpty(uid)){
            Toast.makeText(context, R.string.ja_jp_toast_remind_login, Toast.LENGTH_LONG).show();
            return;
        }
        String type = EfunDatabase.getSimpleString(context, "Efun.db", "login_type_key");
        if (!"mac".equals(type) && !"alias".equals(type)){
            generateCodeListener.onFailed();
            return;
        }
        String gameCode = EfunResConfiguration.getGameCode(context);
        String appPlatform = EfunResConfiguration.getAppPlatform(context);
        RequestInfoBean requestInfo = getLoginRequestInfo(context);
        // The SDK language is passed both to the constructor and to setLanguage, matching the
        // other command builders in this class.
        EfunThirdAliasCmd mCmd = new EfunThirdAliasCmd(context, gameCode, uid, appPlatform, requestInfo.getSdkLanguage());
        mCmd.setCommandMsg(context.getString(R.string.ja_jp_progress_msg));
        mCmd.setLanguage(requestInfo.getSdkLanguage());
        mCmd.setPreferredUrl(requestInfo.getPreferredUrl());
        mCmd.setSparedUrl(requestInfo.getSparedUrl());
        mCmd.setCallback(new EfunCommandCallBack() {
            @Override
            public void cmdCallBack(EfunCommand cmd) {
                String response = cmd.getResponse();
                if (TextUtils.isEmpty(response)) {
                    Toast.makeText(context, R.string.ja_jp_notify_internet_time_out, Toast.LENGTH_LONG).show();
                    return;
                }
                EfunLogUtil.logD("response:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.optString("code");
                    String message = jsonObject.optString("message");
                    if ("1000".equals(code)) {
                        if (generateCodeListener != null) generateCodeListener.onSuccess(message);
                    } else {
                        //显示错误消息
                        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        EfunCommandExecute.getInstance().asynExecute(context, mCmd);
    }
    /**
     * context is cast to Activity for the Twitter sign-in. On success, the Twitter user id is
     * bound to the current mUid through efunBindThirdPlatform. On failure only a short toast is
     * shown, and the bind callback is not called.
     */
    public static void twitterBind(final Context context, final EfunBindCallback callback){
        ProxyManager.getInstance().getEfTwitterProxy().loginWithTwitter((Activity) context, new EfTwitterProxy.TwitterCallback() {
            @Override
            public void success(User user) {
                String thirdId = user.getId();
                efunBindThirdPlatform(context, thirdId, "twitter", EfunLoginPlatform.mUid, callback);
            }

            @Override
            public void failure(String message) {
                Toast.makeText(context, "Twitter連携失敗", Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * The GoogleSignIn held by ProxyManager is null when Google sign-in is not configured, and
     * then only a configuration toast is shown. On success the Google id is bound to the current
     * mUid, while a failed sign-in only toasts.
     */
    public static void googleBind(final Context context, final EfunBindCallback callback){
        if(ProxyManager.getInstance().getGoogleSignIn()!=null) {
            ProxyManager.getInstance().getGoogleSignIn().startSignIn(new GoogleSignIn.GoogleSignInCallBack() {
                @Override
                public void success(String googleId, String name, String email) {
                    efunBindThirdPlatform(context, googleId, "google", EfunLoginPlatform.mUid, callback);
                }

                @Override
                public void failure() {
                    Toast.makeText(context, "Google連携失敗", Toast.LENGTH_SHORT).show();
                }
            });
        }else{
            Toast.makeText(context, "please check you configuration, make sure that is need to show google sign in", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Logs in with the inherit code as the login id and type "alias", and also sends the device
     * UUID with type "mac". An empty response or a bean with no code only toasts, and
     * loginCallback is not called. Any other code goes to onFailed with the server message.
     */
    public static void inheritCodeLogin(final Context context, final String inheritCode, final EfunThirdLoginCallback loginCallback){
        RequestInfoBean requestInfo = getLoginRequestInfo(context);
        EfunLoginWithoutSignUpCmd mCmd = new EfunLoginWithoutSignUpCmd(context, inheritCode, requestInfo.getAdvertisersName(),
                requestInfo.getPartnerName(), "android", "alias", "",
                EfunLocalUtil.getEfunUUid(context), "mac");
        mCmd.setCommandMsg(context.getString(R.string.ja_jp_progress_msg));
        mCmd.setLanguage(requestInfo.getSdkLanguage());
        mCmd.setPreferredUrl(requestInfo.getPreferredUrl());
        mCmd.setSparedUrl(requestInfo.getSparedUrl());
        mCmd.setCallback(new EfunCommandCallBack() {
            @Override
            public void cmdCallBack(EfunCommand cmd) {
                String response = cmd.getResponse();
                if (TextUtils.isEmpty(response)) {
                    Toast.makeText(context, R.string.ja_jp_notify_internet_time_out, Toast.LENGTH_LONG).show();
                    return;
                }
                Gson gson = new Gson();
                LoginResultBean resultBean = gson.fromJson(response, LoginResultBean.class);
                if (resultBean == null || TextUtils.isEmpty(resultBean.getCode())) {
                    showToastSysError(context);
                    return;
                }
                String resultCode = resultBean.getCode();
                String resultMessage = resultBean.getMessage();
                // Both 1000 and 1006 count as success. The code is then stored in "Efun.db" under
                // inherit_code so it stays available after this call, and a statistics event is
                // posted before the callback runs.
                if ("1000".equals(resultCode) || "1006".equals(resultCode)) {
                    EfunDatabase.saveSimpleInfo(context, "Efun.db", "inherit_code", inheritCode);
                    uploadEvent(resultCode, Constants.Request.REQUEST_INHERI_CODE);//发送统计

                    loginCallback.onSuccess(resultBean);
                } else {
                    loginCallback.onFailed(resultMessage);
                }
            }
        });
        EfunCommandExecute.getInstance().asynExecute(context, mCmd);
    }
    /**
     * 统计事件
     * @param code
     * @param type
     */
    private static void uploadEvent(String code, int type) {
        // The event goes to the default EventBus, so it only reaches subscribers registered there.
        // code is the server result code, and type is one of the Constants.Request values, or -1
        // from thirdPlatformLogin.
        UiEvent uiEvent = new UiEvent();
        uiEvent.setCode(code);
        uiEvent.setType(type);
        EventBus.getDefault().post(uiEvent);
    }

    /**
     * macLogin
     * @param context
     * @param loginCallback
     */
    public static void macLogin(Context context, final EfunThirdLoginCallback loginCallback){
        // Device login uses the SDK's stored UUID as the login id and "mac" as the type, and then
        // follows the same path as any other third-platform login.
        String uid = EfunLocalUtil.getEfunUUid(context);
        thirdPlatformLogin(context, uid, "mac", loginCallback);
    }
    /**
     * third platform login
     * @param context
     * @param loginId
     * @param loginType
     * @param loginCallback
     */
    public static void thirdPlatformLogin(final Context context, final String loginId
            , final String loginType, final EfunThirdLoginCallback loginCallback){
        // Only the "fb" type sends the stored business ids; every other type sends an empty
        // business string.
        String business = "";
        if ("fb".equals(loginType)){//FB登陆需要传businessId
            business = EfunDatabase.getSimpleString(context, "Efun.db", "efun_app_business_ids");
        }
        RequestInfoBean requestInfo = getLoginRequestInfo(context);
        // Uses the seven-argument command form, unlike the nine-argument form in inheritCodeLogin
        // that also sends the device UUID.
        EfunLoginWithoutSignUpCmd mCmd = new EfunLoginWithoutSignUpCmd(context, loginId, requestInfo.getAdvertisersName(),
                requestInfo.getPartnerName(), "android", loginType, business);
        mCmd.setCommandMsg(context.getString(R.string.ja_jp_progress_msg));
        mCmd.setLanguage(requestInfo.getSdkLanguage());
        mCmd.setPreferredUrl(requestInfo.getPreferredUrl());
        mCmd.setSparedUrl(requestInfo.getSparedUrl());
        mCmd.setCallback(new EfunCommandCallBack() {
            @Override
            public void cmdCallBack(EfunCommand cmd) {
                // The whole handler sits in a catch of Exception, so a malformed response or a
                // null loginCallback is logged and dropped, and no callback is called.
                try {
                    String response = cmd.getResponse();
                    if (TextUtils.isEmpty(response)) {
                        Toast.makeText(context, R.string.ja_jp_notify_internet_time_out, Toast.LENGTH_LONG).show();
                        return;
                    }
                    Gson gson = new Gson();
                    LoginResultBean resultBean = gson.fromJson(response, LoginResultBean.class);
                    if (resultBean == null || TextUtils.isEmpty(resultBean.getCode())){
                        showToastSysError(context);
                        return;
                    }
                    //判断数据是否正确
                    String resultCode = resultBean.getCode();
                    String resultMessage = resultBean.getMessage();
                    // On 1000 or 1006, loginType picks the statistics type. For example, "google"
                    // maps to REQUEST_GOOGLE.
                    if ("1000".equals(resultCode) || "1006".equals(resultCode)){
                        // Stays -1 for any type not listed, such as "alias", and the event is
                        // still posted with -1.
                        int type = -1;
                        switch (loginType){
                            case "fb":
                                type = Constants.Request.REQUEST_FACEBOOK;
                                break;
                            case "google":
                                type = Constants.Request.REQUEST_GOOGLE;
                                break;
                            case "twitter":
                                type = Constants.Request.REQUEST_TWITTER;
                                break;
                            case "mac":
                                type = Constants.Request.REQUEST_MAC;
                                break;
                            case "dmm":
                                type = Constants.Request.REQUEST_DMM;
                                break;
                        }
                        uploadEvent(resultCode, type);//发送统计

                        // Tags the bean with the id and type that produced it, so the caller knows
                        // which account and platform logged in.
                        resultBean.setThirdPlateId(loginId);
                        resultBean.setLoginType(loginType);
                        loginCallback.onSuccess(resultBean);
                    }else {
                        // A failure code only shows the server message; loginCallback.onFailed is
                        // never called on this path.
                        Toast.makeText(context, resultMessage, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("efun", "third platform login exception:"+e.getMessage());
                }
            }
        });
        EfunCommandExecute.getInstance().asynExecute(context, mCmd);

    }

    /**
     * third platform bind to efun
     * @param loginId
     * @param loginType google fb(after bind, third platform) twitter
     * @param eid
     * @param callback
     */
    private static void efunBindThirdPlatform(final Context context, final String loginId
            , final String loginType, final String eid, final EfunBindCallback callback){
        // The signature joins appKey, timestamp, eid, loginId, loginType, partner and appPlatform
        // in that exact order and then hashes the result. With appKey "K", timestamp "T", eid
        // "42", loginId "g7", type "google" and appPlatform "P", the input is "KT42g7googleefunP".
        // The same timestamp string is sent as a parameter, so both ends use identical input.
        String timestamp = String.valueOf(System.currentTimeMillis());
        String appKey = EfunResConfiguration.getAppKey(context);
        String partner = "efun";
        String signature = appKey+timestamp+eid+loginId+loginType+partner+EfunResConfiguration.getAppPlatform(context);
        // Uses LoginService's login domains rather than getLoginRequestInfo, and sends form
        // parameters because postJson is false.
        new EfunHttpRequest.Builder().url(LoginService.getLoginPreferredDomain(context), LoginService.getLoginSpareDomain(context), "third_bindThird.shtml")
                .param("timestamp", timestamp)
                .param("thirdId", loginId)
                .param("thirdPlate", loginType)
                .param("gameCode", EfunResConfiguration.getGameCode(context))
                .param("partner", partner)
                .param("platForm", "android")
                .param("appPlatform", EfunResConfiguration.getAppPlatform(context))
                .param("language", EfunResConfiguration.getSDKLanguage(context))
                .param("userId", eid)
                .param("partitioned", "true")
                .param("signature", EfunStringUtil.toMd5(signature, false))
                .context(context)
                .requestType(EfunHttpRequest.RequestType.post)
                .postJson(false)
                .callback(String.class, new EfunHttpRequestCallback<String>() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String code = jsonObject.optString("code");
                            String message = jsonObject.optString("message");
                            // Only the exact code "1000" reports success with the platform type
                            // and id; every other code reports onFailed.
                            if (!TextUtils.isEmpty(code) && "1000".equals(code)){
                                if (callback != null) callback.onSuccess(loginType, loginId);
                            }else{
                                if (callback != null) callback.onFailed();
                            }
                            // A non-empty server message is shown for both success and failure.
                            if (!TextUtils.isEmpty(message)) Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // On a parse error or a network failure, the timeout toast appears
                            // only when a callback was given; with a null callback the failure is
                            // silent.
                            if (callback != null) {
                                Toast.makeText(context, R.string.ja_jp_notify_internet_time_out, Toast.LENGTH_LONG).show();
                                callback.onFailed();
                            }
                        }
                    }

                    @Override
                    public void onFailed(String rawResponse) {
                        if (callback != null) {
                            Toast.makeText(context, R.string.ja_jp_notify_internet_time_out, Toast.LENGTH_LONG).show();
                            callback.onFailed();
                        }
                    }
                }).build().execute();
    }
    /**
     * Stores the Google id as thirdLoginId before the server check. It then checks with isLogin
     * false, so only codes 1000 and 1015 go on to the login. A failed sign-in reports a fixed
     * message through loginCallback when one is given.
     */
    private static void googleLogin(final Context context, final EfunThirdLoginCallback loginCallback){
        if(ProxyManager.getInstance().getGoogleSignIn()!=null) {
            ProxyManager.getInstance().getGoogleSignIn().startSignIn(new GoogleSignIn.GoogleSignInCallBack() {
                @Override
                public void success(String googleId, String name, String email) {
                    EfunLogUtil.logI("google login success, googleId=" + googleId);
                    EfunDatabase.saveSimpleInfo(context, "Efun.db", "thirdLoginId", googleId);
                    checkThirdPlatformHasBindEfun(context, googleId, "google", "efun", false, loginCallback);
                }

                @Override
                public void failure() {
                    if (loginCallback != null)loginCallback.onFailed("googleログイン失敗");
                }
            });
        }else{
            Toast.makeText(context, "please check you configuration, make sure that is need to show google sign in", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Same flow as googleLogin, but for Twitter: context must be an Activity, and the Twitter user
     * id is stored as thirdLoginId before the bind check with isLogin false.
     */
    private static void twitterLogin(final Context context, final EfunThirdLoginCallback loginCallback){
        ProxyManager.getInstance().getEfTwitterProxy().loginWithTwitter((Activity) context, new EfTwitterProxy.TwitterCallback() {
            @Override
            public void success(User user) {
                final String twitterId = user.getId();
                EfunLogUtil.logI("twitter login success, twitterId=" + twitterId);
                EfunDatabase.saveSimpleInfo(context, "Efun.db", "thirdLoginId", twitterId);
                checkThirdPlatformHasBindEfun(context, twitterId, "twitter", "efun", false, loginCallback);
            }

            @Override
            public void failure(String message) {
                if (loginCallback != null)loginCallback.onFailed("twitterログイン失敗");
            }
        });
    }
    /**
     * Skips the bind check and logs in directly with the id held by EfunDmmProxy. When that id is
     * empty, the case is only logged and loginCallback is never called.
     */
    private static void dmmLogin(final Context ctx, final EfunThirdLoginCallback loginCallback){
        String dmmId = EfunDmmProxy.getInstance().getDmmId();
        if (!TextUtils.isEmpty(dmmId)){
            EfunDatabase.saveSimpleInfo(ctx, "Efun.db", "thirdLoginId", dmmId);
            thirdPlatformLogin(ctx, dmmId, "dmm", loginCallback);
        }else{
            EfunLogUtil.logD("dmmId为空");
        }
    }
    /**
     * 获取日本储值限制信息
     * @param ctx
     * @param userId
     * @param gameCode
     * @param callback
     */
    public static void getPurchaseLimit(final Context ctx, String userId, String gameCode, final EfunPurchaseLimitQueryCallback callback){
        // Sends an encrypted GET with the product id held by ProxyManager. Only the code "e1000"
        // with a non-null callback returns early through onSuccess. A null bean, any other code or
        // a null callback falls through to cancelPay. A network failure only forwards the raw
        // response to onFailed and does not cancel the payment.
        RequestInfoBean loginRequestInfo = getLoginRequestInfo(ctx);
        String productId = ProxyManager.getInstance().getProductId();
        new EfunHttpRequest.Builder()
                .url(loginRequestInfo.getPreferredUrl(), loginRequestInfo.getSparedUrl(),
                        "usersAge/getAgeRangeAndMonthlyConsumption.shtml")
                .param("userId", userId)
                .param("gameCode", gameCode)
                .param("productId", productId)
                .requestType(EfunHttpRequest.RequestType.get)
                .encrypt(true)
                .callback(PurchaseLimitBean.class, new EfunHttpRequestCallback<PurchaseLimitBean>() {
                    @Override
                    public void onSuccess(PurchaseLimitBean purchaseLimitBean) {
                        if (purchaseLimitBean != null) {
                            if ("e1000".equals(purchaseLimitBean.getCode())){
                                if (callback != null) {
                                    callback.onSuccess(purchaseLimitBean);
                                    return;
                                }else{
                                    EfunLogUtil.logD("UI Callback未初始化");
                                }
                            }else{
                                EfunLogUtil.logD("日本储值上限数据获取失败："+purchaseLimitBean.getMessage());
                                if (purchaseLimitBean.getMessage() != null)
                                    EfunToast.showL(ctx, purchaseLimitBean.getMessage());
                            }
                        } else {
                            EfunLogUtil.logD("获取储值上限接口异常，数据获取失败");
                        }
                        // Reached on every onSuccess path except the delivered e1000 result. It
                        // assumes ProxyManager holds a purchase-limit callback.
                        ProxyManager.getInstance().getPurchaseLimitCallback().cancelPay();
                    }

                    @Override
                    public void onFailed(String rawResponse) {
                        if (callback != null) {
                            callback.onFailed(rawResponse);
                        }
                    }
                })
                .build()
                .execute();
    }
    /**
     * check which third platforms are bound to the account
     * @param context
     * @param userId
     * @param callback
     */
    public static void checkHasBound(final Context context, String userId, final EfunCheckHasBoundCallback callback){
        // Each URL is taken from the dynamic UrlBean first. A null bean or an empty value then
        // falls back, URL by URL, to the string resources efunLoginPreferredUrl and
        // efunLoginSpareUrl.
        UrlBean urlBean = EfunDynamicUrl.getUrlBean(context);
        String preferredUrl = "";
        String sparedUrl = "";
        if (urlBean != null) {
            preferredUrl = urlBean.getEfunLoginPreferredUrl();
            sparedUrl = urlBean.getEfunLoginSpareUrl();
        }
        if (TextUtils.isEmpty(preferredUrl)) {
            preferredUrl = EfunResourceUtil.findStringByName(context, "efunLoginPreferredUrl");
        }
        if (TextUtils.isEmpty(sparedUrl)) {
            sparedUrl = EfunResourceUtil.findStringByName(context, "efunLoginSpareUrl");
        }
        String gameCode = EfunResConfiguration.getGameCode(context);
        String sdkLanguage = EfunResConfiguration.getSDKLanguage(context);
        // The language is lowercased before it is used in both the command constructor and
        // setLanguage.
        sdkLanguage = sdkLanguage.toLowerCase();
        CheckThridHasBindAccount mCmd = new CheckThridHasBindAccount(context, userId, gameCode, sdkLanguage);
        mCmd.setCommandMsg(context.getString(R.string.ja_jp_progress_msg));
        mCmd.setLanguage(sdkLanguage);
        mCmd.setPreferredUrl(preferredUrl);
        mCmd.setSparedUrl(sparedUrl);
        mCmd.setCallback(new EfunCommandCallBack() {
            @Override
            public void cmdCallBack(EfunCommand cmd) {
                String response = cmd.getResponse();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Only code 1000 calls back. Any other code or a JSON error leaves the
                    // callback uncalled.
                    if ("1000".equals(jsonObject.optString("code"))) {
                        String thirds = jsonObject.optString("thirds");
                        String source = jsonObject.optString("source");
                        // A comma list such as "google,twitter" becomes {"google", "twitter"}; an
                        // empty "thirds" value is passed as null rather than as an empty array.
                        String[] thirdArray = TextUtils.isEmpty(thirds) ? null : thirds.split(",");
                        callback.onCheckFinished(source, thirdArray);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.e("efun", "json resolve error :" + e.getMessage());
                }
            }
        });
        // context is cast to Activity here, so callers must pass an Activity.
        EfunCommandExecute.getInstance().asynExecute((Activity) context, mCmd);
    }
    /**
     * check if the third platform account has bound efun, if true perform the login event; else report the failure
     * @param context
     * @param thirdPlatformId
     * @param thirdPlatForm
     * @param partner
     * @param isLogin
     * @param loginCallback
     */
    public static void checkThirdPlatformHasBindEfun(final Context context, final String thirdPlatformId
            , final String thirdPlatForm, final String partner, final boolean isLogin, final EfunThirdLoginCallback loginCallback){
        // The signature is appKey followed by timestamp followed by thirdPlatformId, and it is
        // hashed before sending. The "eid" parameter is the device UUID, not the logged-in uid.
        String timestamp = String.valueOf(System.currentTimeMillis());
        String signature = EfunResConfiguration.getAppKey(context) + timestamp + thirdPlatformId;
        EfunHttpRequestCallback callback = new EfunHttpRequestCallback<String>() {
            @Override
            public void onSuccess(String response) {
                try {
                    final JSONObject jsonObject = new JSONObject(response);
                    final String code = jsonObject.optString("code");
                    // With isLogin true, code 1001 resets the stored login state and falls back to
                    // a device ("mac") login. Codes 1000 and 1015 log in with the third-party id.
                    // Any other code reports the server message through loginCallback, or as a
                    // toast when there is no callback.
                    if (isLogin){
                        if ("1001".equals(code)){
                            Map<String, Object> map = new HashMap<String, Object>();
                            map.put("already_agree", false);//需要重置为false
                            map.put("login_type_key", "mac");
                            map.put("thirdLoginId", "");
                            EfunDatabase.saveExtraInfo(context, "Efun.db", map);
                            String uid = EfunLocalUtil.getEfunUUid(context);
                            thirdPlatformLogin(context, uid, "mac", loginCallback);
                        }else if("1000".equals(code) || "1015".equals(code)){
                            thirdPlatformLogin(context, thirdPlatformId, thirdPlatForm, loginCallback);
                        }else{
                            if (loginCallback != null){
                                loginCallback.onFailed(jsonObject.optString("message"));
                            }else{
                                Toast.makeText(context, jsonObject.optString("message"), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }else{
                        // With isLogin false, 1001 gets no fallback and is handled like any other
                        // failure code.
                        if ("1000".equals(code) || "1015".equals(code)){
                            thirdPlatformLogin(context, thirdPlatformId, thirdPlatForm, loginCallback);
                        } else {
                            if (loginCallback != null){
                                loginCallback.onFailed(jsonObject.optString("message"));
                            }
                        }
                    }
                } catch (JSONException e) {
                    // A JSON error is only printed; loginCallback is not called.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(String rawResponse) {
                if (loginCallback != null){
                    loginCallback.onFailed(rawResponse);
                }
            }
        };
        new EfunHttpRequest.Builder()
                .url(LoginService.getLoginPreferredDomain(context), LoginService.getLoginSpareDomain(context), "third_hasBindEfun.shtml")
                .param("loginid", thirdPlatformId)
                .param("thirdPlate", thirdPlatForm)
                .param("eid", EfunLocalUtil.getEfunUUid(context))
                .param("appPlatform", EfunResConfiguration.getAppPlatform(context))
                .param("partner", partner)
                .param("hasBindEfun", "true")
                .param("gameCode", EfunResConfiguration.getGameCode(context))
                .param("signature", EfunStringUtil.toMd5(signature, false))
                .param("timestamp", timestamp)
                .param("partitioned","true")
                .context(context)
                .requestType(EfunHttpRequest.RequestType.post)
                .postJson(false)
                .callback(String.class, callback).build().execute();
    }
    /**
     * Chooses the provider's sign-in by name; "twitter", "google" and "dmm" are handled. Any other
     * value does nothing and never calls the callback, and a null loginId throws
     * NullPointerException from the String switch.
     */
    public static void thirdLogin(Context context, String loginId, EfunThirdLoginCallback thirdLoginCallback){
        switch (loginId){
            case "twitter":
                twitterLogin(context, thirdLoginCallback);
                break;
            case "google":
                googleLogin(context, thirdLoginCallback);
                break;
            case "dmm":
                dmmLogin(context, thirdLoginCallback);
                break;
        }
    }

    /**
     * Shows the same timeout text as the other network failures, as a short toast.
     */
    private static void showToastSysError(Context context){
        Toast.makeText(context, R.string.ja_jp_notify_internet_time_out, Toast.LENGTH_SHORT).show();
    }

    /**
     * Builds a new bean on each call. When no dynamic UrlBean exists, the URLs are left unset,
     * with no resource fallback, unlike checkHasBound. The advertiser and partner names come from
     * "Efun.db".
     */
    private static RequestInfoBean getLoginRequestInfo(Context context){
        RequestInfoBean requestInfoBean = new RequestInfoBean();
        UrlBean urlBean = EfunDynamicUrl.getUrlBean(context);
        if (null != urlBean) {
            requestInfoBean.setPreferredUrl(urlBean.getEfunLoginPreferredUrl());
            requestInfoBean.setSparedUrl(urlBean.getEfunLoginSpareUrl());
        }
        requestInfoBean.setAdvertisersName(EfunDatabase.getSimpleString(context, "Efun.db", "ads_advertisers_name"));
        requestInfoBean.setPartnerName(EfunDatabase.getSimpleString(context, "Efun.db", "ads_partner_name"));
        requestInfoBean.setSdkLanguage(EfunResConfiguration.getSDKLanguage(context));
        return requestInfoBean;
    }

    /**
     * 保存日本用户年龄段
     * @param context
     * @param type
     * @param callback
     */
    public static void reportPurchaseAgeRange(Context context, int type, final EfunPurchaseReportAgeCallback callback){
        // The game code comes from the "efunGameCode" string resource rather than
        // EfunResConfiguration. type is sent as its decimal string in "age". The raw response
        // reaches onSuccess without its code being checked, and callback must not be null.
        RequestInfoBean requestInfo = getLoginRequestInfo(context);
        String userId = EfunLoginPlatform.mUid;
        String gameCode = EfunResourceUtil.findStringByName(context, "efunGameCode");
        new EfunHttpRequest.Builder()
                .url(requestInfo.getPreferredUrl(), requestInfo.getSparedUrl(), "usersAge/bindUserAgeRange.shtml")
                .param("userId", userId)
                .param("gameCode", gameCode)
                .param("age", String.valueOf(type))
                .requestType(EfunHttpRequest.RequestType.get)
                .callback(String.class, new EfunHttpRequestCallback<String>() {
                    @Override
                    public void onSuccess(String s) {
                        callback.onSuccess(s);
                    }

                    @Override
                    public void onFailed(String s) {
                        callback.onFailed();
                        EfunLogUtil.logD(s);
                    }
                })
                .build()
                .execute();
    }
    /**
     * Result of uploadImage. success receives the server's image URL; fail covers a non-1000 code,
     * bad JSON and network errors.
     */
    public interface UploadImageCallback{
        void success(String url);
        void fail();
    }

    /**
     * Builds the form on a new background thread, so the callback may run off the main thread. It
     * signs with EfunLoginPlatform's mSign and mTimestamp, which must already be set by a login.
     * The parameters are sent as a UTF-8 body built by map2strData.
     */
    public static void uploadImage(final Context context,final String imgName,final String imgStr,final UploadImageCallback callback){
        new Thread(){
            @Override
            public void run() {
                super.run();
                HashMap<String,String> map = new HashMap<>();
                map.put("signature", EfunLoginPlatform.mSign);
                map.put("timestamp", EfunLoginPlatform.mTimestamp);
                map.put("userid", EfunLoginPlatform.mUid);
                map.put("gameCode", EfunResConfiguration.getGameCode(context));
                map.put("imgName", imgName);
                map.put("suffix", "jpg");
                map.put("group", "pfen");
                map.put("packageVersion", ProxyManager.VERSION_CODE);
                map.put("language",EfunResConfiguration.getSDKLanguage(context));
                map.put("imgStr",imgStr);
                // The default "1.0" stays when the package lookup fails or the versionName is
                // empty.
                map.put("gameVersion", "1.0");
                try {
                    String versionName = context.getPackageManager().getPackageInfo(context.getPackageName(),0).versionName;
                    if (!TextUtils.isEmpty(versionName)) {
                        map.put("gameVersion", versionName);
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                String preferredUrl = EfunDynamicUrl.getDynamicUrl(context, "efunImgUploadPreferredUrl");
                String sparedUrl = EfunDynamicUrl.getDynamicUrl(context, "efunImgUploadSpareUrl");
                // Only the preferred URL has a config fallback; the spare URL stays whatever the
                // dynamic lookup returned.
                if (TextUtils.isEmpty(preferredUrl)){
                    preferredUrl = EfunResConfiguration.efunGetConfigUrl(context, "efunImgUploadPreferredUrl");
                }
                new EfunHttpRequest.Builder().
                        postBody(EfunStringUtil.map2strData(map).getBytes(Charset.forName("UTF-8"))).
                        url(preferredUrl, sparedUrl, "image_uploadByChar.shtml").
                        callback(String.class, new EfunHttpRequestCallback<String>() {
                            @Override
                            public void onSuccess(String response) {
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    // Returns after success. Every other outcome, including a
                                    // parse error, falls through to fail.
                                    if ("1000".equals(jsonObject.optString("code"))){
                                        String imgUrl = jsonObject.optString("imgUrl");
                                        if (callback != null){
                                            callback.success(imgUrl);
                                            return;
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                if (callback != null){
                                    callback.fail();
                                }
                            }

                            @Override
                            public void onFailed(String rawResponse) {
                                EfunLogUtil.logI("TAG", "请求失败");
                                if (callback != null){
                                    callback.fail();
                                }
                            }
                        })
                        .requestType(EfunHttpRequest.RequestType.post).postJson(false)
                        .encrypt(false).build().execute();
            }
        }.start();

    }

    /**
     * Turns each byte into two lowercase hex digits, high nibble first. For example, {0x0A, -1}
     * gives "0aff", and an empty array gives "".
     */
    public static String byte2hex(byte[] buf) {

        char[] hexArray = "0123456789abcdef".toCharArray();
        StringBuilder sb = new StringBuilder();
        int v;
        for (int j = 0; j < buf.length; j++) {
            // Masking with 0xFF turns a negative byte such as -1 into 255 before it is split into
            // nibbles, which keeps both table indexes in the range 0 to 15.
            v = buf[j] & 0xFF;
            sb.append(hexArray[v >> 4]).append(hexArray[v & 0x0F]);
        }
        return sb.toString();
    }

    /**
     * Returns an empty stream when the file can't be decoded. Otherwise it encodes a JPEG at
     * quality 100 and re-encodes at 90, 80 and so on down to 0 while the output is over maxByte.
     * After that it makes one last try at quality 1. The result can still exceed maxByte.
     */
    public static ByteArrayOutputStream getCompressedBitmap(String fileName, int maxLength,int maxByte) {
        Bitmap bitmap = getSmallBitmap(fileName, maxLength);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        if (bitmap != null) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            int quality = 100;
            // lower the quality step by step until the size fits
            while (baos.toByteArray().length > maxByte) {
                baos.reset();
                quality = quality-10;
                // Stepping down from 100 reaches 0, which is still encoded; only the next step,
                // -10, lands here.
                if (quality < 0) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 1, baos);
                    break;
                }
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            }
        }
        return baos;
    }
    /**
     * Decodes in two passes: the first reads only the dimensions, and the second decodes pixels at
     * the chosen sample size.
     */
    private static Bitmap getSmallBitmap(String filePath, int maxLength) {
        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, this fills outWidth and outHeight only and allocates no
        // pixels; the return value is ignored.
        BitmapFactory.decodeFile(filePath, options);
        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, maxLength);
        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filePath, options);
    }
    /**
     * Divides the longer side by maxLength and rounds the result. For example, 4000x3000 with
     * maxLength 1080 gives 3.70, rounded to 4, while 1500 gives 1.39, rounded to 1, so no shrink.
     * maxLength must be positive, since a division by zero rounds to Integer.MAX_VALUE.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options,
                                            int maxLength) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int maxV = Math.max(height, width);
        if (maxV > maxLength) {
            return Math.round((float) maxV / maxLength);
        }
        return 1;
    }
}
