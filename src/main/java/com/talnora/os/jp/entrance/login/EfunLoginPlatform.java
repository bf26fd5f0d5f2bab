/*
 * Serves as the entry point the game calls for login, account bind and unbind, inherit-code
 * generation, the purchase-limit check and the customer-service page. init sets up the event bus,
 * the dynamic URLs, the DMM proxy on platform e00003 and the switch table that supplies the
 * service URL. Most entries store a flow type and any callback in ProxyManager and then start
 * PageContainer; the DMM login and the purchase check first call RequestManager and act on its
 * result. Login results are kept in static fields that later build the customer-service URL, so
 * login should finish before openCsFragment.
 */
package com.talnora.os.jp.entrance.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.talnora.core.db.EfunDatabase;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.task.EfunCommandCallBack;
import com.talnora.core.task.command.abstracts.EfunCommand;
import com.talnora.core.task.command.impl.EfunDynamicUrlCmd;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.url.EfunDynamicUrl;
import com.talnora.dmm.EfunDmmProxy;
import com.talnora.os.jp.bean.LoginResultBean;
import com.talnora.os.jp.bean.PurchaseLimitBean;
import com.talnora.os.jp.callback.EfunBindCallback;
import com.talnora.os.jp.callback.EfunPurchaseLimitCallback;
import com.talnora.os.jp.callback.EfunPurchaseLimitQueryCallback;
import com.talnora.os.jp.callback.EfunThirdLoginCallback;
import com.talnora.os.jp.callback.EfunUnBindCallBack;
import com.talnora.os.jp.constant.Constants;
import com.talnora.os.jp.control.ProxyManager;
import com.talnora.os.jp.control.RequestManager;
import com.talnora.os.jp.ui.PageContainer;
import com.talnora.platform.login.comm.bean.LoginParameters;
import com.talnora.platform.login.comm.bean.SwitchParameters;
import com.talnora.platform.login.comm.callback.OnEfunLoginListener;
import com.talnora.platform.login.comm.callback.OnEfunSwitchCallBack;
import com.talnora.platform.login.comm.utils.EfunSwitchHelper;
import com.talnora.os.sdk.index.EventBusIndex;
import com.talnora.os.sdk.listeners.UiEventCenter;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

/**
 * 登陆相关接口
 */

public class EfunLoginPlatform {
    // 登陆信息
    public static String mUid, mUsername, mTimestamp, mSign, mLoginType;

    /**
     * Keeps the login results in static fields for startCsFragment and saves uid, sign and
     * timestamp as one underscore-joined string, so uid 123, sign abc and timestamp 1000 become
     * 123_abc_1000; each call overwrites both.
     */
    public static void setLoginParams(Context context,
                                       String uid,
                                       String username,
                                       String timestamp,
                                       String sign,
                                       String loginType) {
        mUid = uid;
        mUsername = username;
        mTimestamp = timestamp;
        mSign = sign;
        mLoginType = loginType;
        // 记录用户信息
        EfunDatabase.saveSimpleInfo(context, Constants.DatabaseValue.EFUN_FILE, Constants.DatabaseValue.EFUN_LOGIN_INFO, uid + "_" + sign + "_" + timestamp);
    }

    /**
     * 初始化
     *
     * @param context
     */
    public static void init(Context context) {
        // Login and register statistics: UiEventCenter listens once on the default bus.
        if (!UiEventCenter.isInit()) {
            // Installing the indexed bus as default makes later getDefault calls return it; the
            // subscriber is registered only while UiEventCenter.isInit() is false.
            EventBus bus;
            try {
                bus = EventBus.builder().addIndex(new EventBusIndex()).installDefaultEventBus();
            } catch (EventBusException e) {
                bus = EventBus.getDefault(); // a default bus was already made
            }
            // Registering with the application context keeps this long-lived subscriber from
            // holding the caller's Activity.
            bus.register(UiEventCenter.getInstance(context.getApplicationContext()));
        }
        // The callback only logs a null result; nothing else in init reads it.
        EfunDynamicUrl.initDynamicUrl(context, EfunResConfiguration.getGameCode(context), EfunResConfiguration.getDynamicPreferredUrl(context), EfunResConfiguration.getDynamicSpareUrl(context), new EfunCommandCallBack() {
            @Override
            public void cmdCallBack(EfunCommand command) {
                if (((EfunDynamicUrlCmd) command).getResult() == null) {
                    EfunLogUtil.logW("urlbean is null in response");
                }

            }
        });
        // DMM 平台
        if ("e00003".equals(EfunResConfiguration.getAppPlatform(context))) {
            // Platform code e00003 selects DMM here, and login checks the same literal to take the
            // DMM route.
            EfunDmmProxy.getInstance().init(context);

        }
        // Fetches the login_jp and service switch entries together; a success fills the service
        // URL and email and stores the login_jp array as JSON text under LOGIN_ORDER_TYPE.
        EfunSwitchHelper.switchInitByTypeNames(context, "login_jp,service", new OnEfunSwitchCallBack() {
            @Override
            public void switchCallBack(SwitchParameters switchParameters) {
                if (switchParameters == null) {
                    EfunLogUtil.logD("获取在线客服页面网址为空");
                    return;
                }
                // Any code other than e1000 is ignored, leaving earlier values in place.
                if (Constants.RequestCode.REQUEST_SUCCESS.equals(switchParameters.getCode())) {
                    String response = switchParameters.getResponse();
                    try {
                        JSONObject responseJsonObject = new JSONObject(response);
                        JSONObject dataJsonObject = responseJsonObject.optJSONObject("data");
                        if (dataJsonObject != null) {
                            //在线客服
                            JSONObject serviceJsonObject = dataJsonObject.optJSONObject("service");
                            if (serviceJsonObject != null) {
                                // optString yields an empty string when url is absent, which
                                // openCsFragment treats as unset and fetches again.
                                ProxyManager.getInstance().setServiceUrl(serviceJsonObject.optString("url"));
                                ProxyManager.getInstance().setEmail(serviceJsonObject.optString("email"));
                            }
                            //登陆方式 保存开关表中的list集合
                            JSONArray loginTypeArray = dataJsonObject.optJSONArray("login_jp");
                            if (loginTypeArray != null) {
                                // Rewritten on each init whenever the array is present; an absent
                                // array keeps the old saved text.
                                EfunDatabase.saveSimpleInfo(context, Constants.DatabaseValue.EFUN_FILE, Constants.DatabaseValue.LOGIN_ORDER_TYPE, loginTypeArray.toString());
                            }
                        }

                    } catch (JSONException e) {
                        // A response that fails to parse is only printed, and nothing is stored.
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 登陆
     *
     * @param loginListener
     */
    public static void login(final Context context, OnEfunLoginListener loginListener) {
        // DMM route: the type and listener go into ProxyManager before the request, since the
        // success callback reads the listener back from there.
        if ("e00003".equals(EfunResConfiguration.getAppPlatform(context))) {
            EfunLogUtil.logD("DMM登陆方式");
            ProxyManager.getInstance().setPlatformLoginType("dmm");
            ProxyManager.getInstance().setEfunLoginListener(loginListener);
            RequestManager.thirdLogin(context, "dmm", new EfunThirdLoginCallback() {
                @Override
                public void onSuccess(LoginResultBean loginResultBean) {
                    //每次登陆记住最新登陆方式
                    EfunDatabase.saveSimpleInfo(context, Constants.DatabaseValue.EFUN_FILE, Constants.DatabaseValue.LOGIN_TYPE_KEY, loginResultBean.getLoginType());

                    // The username field is filled from the third-party id, not a display name.
                    String username = loginResultBean.getThirdPlateId(); // 第三方平台id
                    // Appending an empty string turns the timestamp and user id into text before
                    // setLoginParams stores them.
                    String timestamp = loginResultBean.getTimestamp() + "";
                    String sign = loginResultBean.getSign();
                    String uid = loginResultBean.getUserid() + "";
                    setLoginParams(context, uid, username, timestamp, sign, loginResultBean.getLoginType());

                    // Copies each result field into LoginParameters, the type the listener
                    // accepts.
                    LoginParameters loginParameters = new LoginParameters();
                    loginParameters.setCode(loginResultBean.getCode());
                    loginParameters.setMessage(loginResultBean.getMessage());
                    loginParameters.setEmailMsn(loginResultBean.getEmailMsn());
                    loginParameters.setLoginType(loginResultBean.getLoginType());
                    loginParameters.setRegion(loginResultBean.getRegion());
                    loginParameters.setStatus(loginResultBean.getStatus());
                    loginParameters.setSign(loginResultBean.getSign());
                    loginParameters.setThirdPlateId(loginResultBean.getThirdPlateId());
                    loginParameters.setUserId(loginResultBean.getUserid());
                    loginParameters.setUserIconUrl(loginResultBean.getUserIconUrl());
                    loginParameters.setTimestamp(loginResultBean.getTimestamp());

                    // Reads the listener from ProxyManager at callback time, so if a later login
                    // call replaced it in the meantime, the new listener receives this result.
                    ProxyManager.getInstance().getEfunLoginListener().onFinishLoginProcess(loginParameters);

                }

                @Override
                public void onFailed(String errorMessage) {
                    // On failure only a toast appears; the listener is not called.
                    Toast.makeText(context,errorMessage,Toast.LENGTH_SHORT).show();
                }
            });

        } else {
            // Every other platform opens PageContainer with the login flow type; the listener is
            // stored first so it is in place before the page starts.
            EfunLogUtil.logI("*************************** 日本ui 3.0.0 **************************");
            ProxyManager.getInstance().setPlatformLoginType(Constants.EventType.LOGIN);
            ProxyManager.getInstance().setEfunLoginListener(loginListener);
            context.startActivity(new Intent(context, PageContainer.class));
        }
    }

    /**
     * 生成账号继承码
     * @param context
     */
    public static void generateInheritCode(Context context){
        // Only the flow type is set; no callback is stored for this flow.
        ProxyManager.getInstance().setPlatformLoginType(Constants.EventType.GENERATE_CODE);
        context.startActivity(new Intent(context, PageContainer.class));
    }

    /**
     * 账号绑定
     * @param bindCallback
     * @param context
     */
    public static void socialAccountBind(Context context, EfunBindCallback bindCallback){
        // The type and callback are stored before the page starts, replacing any from an earlier
        // bind.
        ProxyManager.getInstance().setPlatformLoginType(Constants.EventType.BIND);
        ProxyManager.getInstance().setBindCallback(bindCallback);
        context.startActivity(new Intent(context, PageContainer.class));
    }

    /**
     * 解绑
     * @param context
     * @param unbindCallBack
     */
    public static void unBindAccount(Context context, EfunUnBindCallBack unbindCallBack){
        // Same order as bind: the type and unbind callback first, then the page.
        ProxyManager.getInstance().setPlatformLoginType(Constants.EventType.UNBIND);
        ProxyManager.getInstance().setUnBindCallBack(unbindCallBack);
        context.startActivity(new Intent(context, PageContainer.class));
    }

    /**
     * 获取购买限额的相关信息
     * @param context
     * @param queryParam1 查询接口参数
     * @param queryParam2 查询接口参数
     * @param productId
     * @param callback
     */
    public static void checkPurchaseLimit(final Context context , String queryParam1, String queryParam2 ,String productId, final EfunPurchaseLimitCallback callback){
        // A null callback only logs a message: no query runs, and neither startPay nor cancelPay
        // can be reported.
        if (callback != null){
            ProxyManager.getInstance().setPurchaseLimitCallback(callback);
            // The product id is stored but not passed to getPurchaseLimit directly; queryParam1
            // and queryParam2 are passed through as given.
            ProxyManager.getInstance().setProductId(productId);
            RequestManager.getPurchaseLimit(context, queryParam1, queryParam2, new EfunPurchaseLimitQueryCallback() {
                @Override
                public void onSuccess(PurchaseLimitBean dataBean) {
                    // A missing bean or data block counts as a failure and cancels the payment.
                    if (dataBean!= null && dataBean.getData()!= null){
                        Intent intent = new Intent(context, PageContainer.class);
                        // An unbound user gets the choose-age page; a bound one is checked against
                        // the limit.
                        if (dataBean.getData().isBind()) {
                            PurchaseLimitBean.DataBean data = dataBean.getData();
                            // Over the limit only when age is under 20 and the sum strictly
                            // exceeds ageRangeAmount: age 18 with 9500 spent, an 800 product and a
                            // 10000 limit is over, while a 9200 spend reaching exactly 10000 goes
                            // to startPay.
                            if (data.getAge() < Constants.AgeMode.AGE_RANGE_20 && (data.getProductOriginAmount() + data.getMonthlyConsumption()) > data.getAgeRangeAmount()) {
                                // isCanRebind picks the modify-age page or the modify-failed page;
                                // on either page branch this method calls neither startPay nor
                                // cancelPay.
                                if (data.isCanRebind()) {
                                    // 修改年龄
                                    ProxyManager.getInstance().setPlatformLoginType(Constants.EventType.PURCHASE_EVENT_MODIFY_AGE);
                                    context.startActivity(intent);
                                } else {
                                    // 不能修改
                                    ProxyManager.getInstance().setPlatformLoginType(Constants.EventType.PURCHASE_EVENT_MODIFY_AGE_FAILED);
                                    context.startActivity(intent);
                                }
                            } else {
                                //可以正常购买
                                callback.startPay();
                            }
                        } else {
                            //选择年龄
                            ProxyManager.getInstance().setPlatformLoginType(Constants.EventType.PURCHASE_EVENT_CHOOSE_AGE);
                            context.startActivity(intent);
                        }
                    }else {
                        callback.cancelPay();
                        EfunLogUtil.logD(" 查询储值接口上限 接口异常");
                    }
                }

                @Override
                public void onFailed(String msg) {
                    // A failed query cancels the payment and logs the message.
                    callback.cancelPay();
                    EfunLogUtil.logD(msg);
                }
            });

        }else {EfunLogUtil.logD("请实现EfunPurchaseLimitCallback接口！！！");}
    }

    /**
     * 打开在线客服页面
     * @param map
     */

    public static void openCsFragment(final Activity context , Map<String,String> map){
        // A cached non-empty service URL opens the page at once; otherwise only the service switch
        // entry is fetched first.
        if (!TextUtils.isEmpty(ProxyManager.getInstance().getServiceUrl())){
            startCsFragment(context ,map);
        }else {
            EfunSwitchHelper.switchInitByTypeNames(context, "service", new OnEfunSwitchCallBack() {
                @Override
                public void switchCallBack(SwitchParameters switchParameters) {

                    // Null input, a non-success code or a missing service block ends here without
                    // opening the page or telling the caller.
                    if (switchParameters == null) {
                        EfunLogUtil.logD("获取在线动态配置为空");
                        return;
                    }
                    if (Constants.RequestCode.REQUEST_SUCCESS.equals(switchParameters.getCode())) {
                        String response = switchParameters.getResponse();
                        try {
                            JSONObject responseJsonObject = new JSONObject(response);
                            JSONObject dataJsonObject = responseJsonObject.optJSONObject("data");
                            if (dataJsonObject != null) {
                                JSONObject serviceJsonObject = dataJsonObject.optJSONObject("service");
                                if (serviceJsonObject != null) {
                                    String url = serviceJsonObject.optString("url");
                                    // An empty URL is not stored, so the next call fetches again.
                                    if (TextUtils.isEmpty(url)) {
                                        EfunLogUtil.logD("获取在线客服页面网址为空");
                                        return;
                                    } else
                                        ProxyManager.getInstance().setServiceUrl(url);
                                    // Opens the page only after the URL is stored, since
                                    // startCsFragment reads it back from ProxyManager.
                                    startCsFragment(context,map);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    /**
     * 打开在线客服页面
     * @param context
     * @param map
     */
    private static void  startCsFragment(Activity context ,Map<String ,String> map){

        // map must be non-null. The game's values are percent-encoded for the query; a missing
        // key or a login field that was never set appears as the text null.
        String csUrl = ProxyManager.getInstance().getServiceUrl();
        // Login values come from the static fields set by setLoginParams and are sent unencoded;
        // before any login they are null.
        String uid = mUid;
        String timestamp = mTimestamp;
        String loginSign = mSign;
        String gameCode = EfunResConfiguration.getGameCode(context);
        String serverCode = Uri.encode(map.get("serverCode"));
        String serverName = Uri.encode(map.get("serverName"));
        String roleId =Uri.encode(map.get("roleId"));
        String roleName = Uri.encode(map.get("roleName"));
        //创建page 页面
        ProxyManager.getInstance().setPlatformLoginType(Constants.EventType.OPEN_CS_FRAGMENT);
        Intent intent = new Intent(context , PageContainer.class);
        // The service URL must carry no query of its own, since ? is appended: for URL S, uid 123
        // and roleName a b, the extra reads S?uid=123&...&roleName=a%20b.
        intent.putExtra("url" ,csUrl +"?uid="+uid+"&timestamp="+timestamp+"&loginSign="+loginSign
                +"&gameCode="+gameCode+"&serverCode="+serverCode+"&serverName="+serverName
                +"&roleId="+roleId+"&roleName="+roleName);
        context.startActivity(intent);
    }
}
