/*
 * Decides which third-party logins (Facebook, Google, Twitter) to offer and in what order, and
 * asks the server whether a third-party uid is already bound to an account. initLoginSwitch
 * fetches the login switch asynchronously: a code of "1000" lets initThirdOrder read each
 * provider's order from the switch bean, and any other result falls back to resource flags in
 * setDefaultLogin. sortThirdLoginList then turns the order fields into the list returned by
 * getThirdLoginBeans. The order fields and loginBean are shared state on one lazily created
 * instance, and later calls keep values that earlier calls set.
 */
package com.talnora.os.jp.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.talnora.core.beans.UrlBean;
import com.talnora.core.db.EfunDatabase;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.task.EfunCommandCallBack;
import com.talnora.core.task.EfunCommandExecute;
import com.talnora.core.task.command.abstracts.EfunCommand;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.core.url.EfunDynamicUrl;
import com.talnora.os.jp.bean.ThirdLoginBean;
import com.talnora.os.jp.callback.EfunCheckHasBoundCallback;
import com.talnora.platform.login.comm.bean.SwitchLoginBean;
import com.talnora.platform.login.comm.bean.SwitchParameters;
import com.talnora.platform.login.comm.callback.OnEfunSwitchCallBack;
import com.talnora.platform.login.comm.execute.CheckThridHasBindAccount;
import com.talnora.platform.login.comm.utils.EfunSwitchHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class EfunLoginUtil {
    private SwitchLoginBean loginBean;
    /**
     * A null order means the provider is not offered, because sortThirdLoginList adds only the
     * providers whose order is non-null.
     */
    public Integer googleOrder;
    public Integer fbOrder;
    public Integer twitterOrder;
    private String userName;
    private String source;
    private String thirdMethods[];
    private String preferredUrl;
    private String sparedUrl;
    private List<ThirdLoginBean> thirdLoginBeans;
    /**
     * Set to "efun" only by setDefaultLogin; it stays null while the server switch supplied the
     * orders.
     */
    public String isValuation=null;

    private EfunLoginUtil() {

    }

    /**
     * Created on the first getInstance call and then reused, so every caller shares the same order
     * fields and list.
     */
    public static EfunLoginUtil efunLoginUtil;
    public static EfunLoginUtil getInstance() {
        if (efunLoginUtil != null) {
            return efunLoginUtil;
        }
        efunLoginUtil = new EfunLoginUtil();
        return efunLoginUtil;
    }

    /**
     * 检查账号是否已经被某一登录方式绑定
     */
    public void checkHasBound(final Context context, String thirdUid,
                              final EfunCheckHasBoundCallback efunCheckHasBoundCallback) {

        // The dynamic URL bean wins; any URL still empty after it is read from the resource
        // strings. If the bean is null, a URL kept from an earlier call is reused.
        UrlBean urlBean = EfunDynamicUrl.getUrlBean(context);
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
        String mGameCode = EfunResConfiguration.getGameCode(context);
        String mLanguage = EfunResConfiguration.getSDKLanguage(context);
        // The lowercased language prefixes the progress-message key, e.g. "EN" gives
        // "en_progress_msg"; an empty language uses plain "progress_msg".
        String lan = mLanguage.toLowerCase();
        CheckThridHasBindAccount check = new CheckThridHasBindAccount(context, thirdUid, mGameCode,
                mLanguage);
        check.setCommandMsg(TextUtils.isEmpty(lan) ?
                EfunResourceUtil.findStringByName(context, "progress_msg") :
                EfunResourceUtil.findStringByName(context, lan + "_progress_msg"));
        check.setLanguage(mLanguage);
        check.setPreferredUrl(preferredUrl);
        check.setSparedUrl(sparedUrl);
        check.setCallback(new EfunCommandCallBack() {

            @Override
            public void cmdCallBack(EfunCommand command) {
                String response = command.getResponse();
                JSONObject jobj;
                try {
                    jobj = new JSONObject(response);
                    String code = jobj.optString("code");
                    // Only code "1000" reaches the callback, so any other code or a JSON parse
                    // error leaves the caller without a reply.
                    if ("1000".equals(code)) {//代表账号已被绑定
                        String msg = jobj.optString("message");
                        userName = jobj.optString("userName");
                        String thirds = jobj.optString("thirds");

                        source = jobj.optString("source");//资源，表示账号来源
                        //此项用于返回第三方登录方式，如有多种登录方式注册进同一账号，则有可能返回多个，用逗号分隔
                        if (!TextUtils.isEmpty(thirds)) {
                            // A value such as "a,b" gives two method names; an empty value passes
                            // null, not an empty array, to the callback.
                            thirdMethods = thirds.split(",");
                        }else {
                            thirdMethods=null;
                        }
                        efunCheckHasBoundCallback.onCheckFinished(source, thirdMethods);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.e("efun","json resolve error :"+e.getMessage());
                }
            }
        });
        // The context is cast to Activity, so passing any other Context throws ClassCastException.
        EfunCommandExecute.getInstance().asynExecute((Activity) context, check);
    }

    public SwitchLoginBean getLoginBean(final Context mContext) {
        // The cached value under "login" in "Efun.db" is itself JSON whose nested "login" string
        // holds the switch bean.
        String loginString = EfunDatabase.getSimpleString(mContext, "Efun.db", "login");
        if (!TextUtils.isEmpty(loginString)) {
            try {
                JSONObject jsonObject = new JSONObject(loginString);
                String loginStr = jsonObject.optString("login");
                EfunLogUtil.logI("-->loginStr=" + loginStr);
                // The cache is parsed only while no bean exists, so once this or initLoginSwitch
                // has set loginBean, later calls return that bean. The orders are updated here but
                // the provider list is not rebuilt.
                if (!TextUtils.isEmpty(loginStr) && loginBean == null) {
                    loginBean = new SwitchLoginBean(loginStr);

                    if (loginBean != null && !TextUtils.isEmpty(loginBean.getCode())
                            && "1000".equals(loginBean.getCode())) {
                        initThirdOrder(mContext);
                    }
                }
            } catch (JSONException e) {
                Log.i("efun","getLoginBean==>json解析异常："+e.getMessage());
                e.printStackTrace();
            }
        }
        return loginBean;
    }

    /**
     * Uses fixed orders: Google 1 when "efun_show_google_login" is "Y" in any case, Twitter 2 when
     * an API key exists, and Facebook 3 when an app id exists. A flag that is off leaves that
     * provider's earlier order unchanged.
     */
    public void setDefaultLogin(Context mContext) {//接口失败 取配置文件
        isValuation="efun";

        // google 的开关
        if ("Y".equalsIgnoreCase(EfunResourceUtil.findStringByName(mContext, "efun_show_google_login"))) {
            googleOrder = 1;
        }

        // twitter 的开关
        if (!TextUtils.isEmpty(EfunResourceUtil.findStringByName(mContext, "twitter_API_KEY"))) {
            getInstance().twitterOrder = 2;
        }
        // facebook 的开关
        if (!TextUtils.isEmpty(EfunResourceUtil.findStringByName(mContext, "efunFBApplicationId"))) {
            fbOrder = 3;
        }
        sortThirdLoginList();
    }

    public void initLoginSwitch(final Context ctx) {
        EfunSwitchHelper.switchInitByTypeNames(ctx, "login", new OnEfunSwitchCallBack() {
            @Override
            public void switchCallBack(SwitchParameters switchParameters) {
                loginBean = switchParameters.getSwitchLoginBean();
                if (loginBean != null && !TextUtils.isEmpty(loginBean.getCode())
                        && "1000".equals(loginBean.getCode())) {
                    initThirdOrder(ctx);
                }else {
                    setDefaultLogin(ctx);
                }
                sortThirdLoginList();
            }
        });
    }

    /**
     * Each provider field holds JSON with an "order" string, e.g. {"order":"2"} sets that order to
     * 2. Facebook also needs a configured application id and Twitter a non-empty API key. Because
     * one try covers all three, a JSON error in the Google field also skips Facebook and Twitter.
     */
    private void initThirdOrder(final Context mContext) {
        String google = loginBean.getGoogle();
        String fb = loginBean.getFb();
        String twitter = loginBean.getTwitter();
        try {
            if (!TextUtils.isEmpty(google)) {//谷歌
                JSONObject object = new JSONObject(google);
                String googleString = object.optString("order");
                if (!TextUtils.isEmpty(googleString)) {
                    googleOrder = Integer.parseInt(googleString);
                }
            }
            if (!TextUtils.isEmpty(fb)) {//Facebook
                JSONObject object = new JSONObject(fb);
                String fbString = object.optString("order");
                String fbAppId = EfunResConfiguration.getApplicationId(mContext);
                if (!TextUtils.isEmpty(fbString) && !TextUtils.isEmpty(fbAppId)) {
                    fbOrder = Integer.parseInt(fbString);
                }
            }
            if (!TextUtils.isEmpty(twitter)) {//Twitter
                JSONObject object = new JSONObject(twitter);
                String twitterString = object.optString("order");
                String twitterId = EfunResourceUtil.findStringByName(mContext, "twitter_API_KEY");
                if (!TextUtils.isEmpty(twitterString) && !TextUtils.isEmpty(twitterId)) {
                    twitterOrder = Integer.parseInt(twitterString);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            EfunLogUtil.logE("initThirdOrder JSONException:" + e.getMessage());
        }
        EfunLogUtil.logI("googleOrder=" + googleOrder + " "
                + ",fbOrder=" + fbOrder + ",twitterOrder=" + twitterOrder);
    }

    /**
     * Builds a fresh list on each call, adds entries in the order Facebook, Google, Twitter, and
     * then reorders them by ThirdLoginBean's natural ordering.
     */
    private void sortThirdLoginList() {
        thirdLoginBeans = new ArrayList<ThirdLoginBean>();
        if (fbOrder != null) {
            ThirdLoginBean bean = new ThirdLoginBean();
            bean.setLoginType("facebook");
            bean.setOrder(fbOrder);
            thirdLoginBeans.add(bean);
        }
        if (googleOrder != null) {
            ThirdLoginBean bean = new ThirdLoginBean();
            bean.setLoginType("google");
            bean.setOrder(googleOrder);
            thirdLoginBeans.add(bean);
        }
        if (twitterOrder != null) {
            ThirdLoginBean bean = new ThirdLoginBean();
            bean.setLoginType("twitter");
            bean.setOrder(twitterOrder);
            thirdLoginBeans.add(bean);
        }
        Collections.sort(thirdLoginBeans);
    }

    /**
     * Stays null until initLoginSwitch or setDefaultLogin has run sortThirdLoginList.
     */
    public List<ThirdLoginBean> getThirdLoginBeans() {
        return thirdLoginBeans;
    }

}
