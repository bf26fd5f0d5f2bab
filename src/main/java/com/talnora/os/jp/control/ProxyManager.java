/*
 * Keeps SDK state in one lazily created instance shared across flows. It holds the Twitter and
 * Google sign-in proxies, the callbacks and login listener supplied by the game, the current flow
 * type, the customer-service URL and email, and the product being checked. EfunLoginPlatform
 * stores what a flow needs here before starting PageContainer, and later calls overwrite earlier
 * values.
 */
package com.talnora.os.jp.control;

import com.ef.twitter.EfTwitterProxy;
import com.talnora.google.GoogleSignIn;
import com.talnora.os.jp.callback.EfunBindCallback;
import com.talnora.os.jp.callback.EfunPurchaseLimitCallback;
import com.talnora.os.jp.callback.EfunUnBindCallBack;
import com.talnora.platform.login.comm.callback.OnEfunLoginListener;

/**
 * @desc 接口数据管理类
 */

public class ProxyManager {
    /**
     * Written as 3.0.0; the login log line repeats this text rather than reading the constant.
     */
    public static final String VERSION_CODE="3.0.0";
    private static ProxyManager manager;
    private EfTwitterProxy efTwitterProxy;
    private GoogleSignIn googleSignIn;
    /**
     * Holds an EventType value or dmm, whichever entry call ran last.
     */
    private String platformLoginType;
    private EfunUnBindCallBack unbindCallback;
    private EfunBindCallback bindCallback;
    /**
     * The DMM login success path calls this listener without a null check, so login stores it
     * before the request.
     */
    private OnEfunLoginListener efunLoginListener;
    /**
     * Set together with productId by checkPurchaseLimit and kept after the check; only non-null
     * callbacks are stored.
     */
    private EfunPurchaseLimitCallback purchaseLimitCallback;
    //在线客服URL
    private String serviceUrl;
    //在线客服页面邮箱
    private String mEmail;
    //商品ID
    private String productId ;

    /**
     * Creates the instance on the first call and returns the same one afterwards; every field is
     * null until some flow sets it.
     */
    public static ProxyManager getInstance() {
        if (manager == null) {
            manager = new ProxyManager();
        }
        return manager;
    }

    public EfTwitterProxy getEfTwitterProxy() {
        return efTwitterProxy;
    }

    public void setEfTwitterProxy(EfTwitterProxy efTwitterProxy) {
        this.efTwitterProxy = efTwitterProxy;
    }


    public void setGoogleSignIn(GoogleSignIn googleSignIn) {
        this.googleSignIn = googleSignIn;
    }

    public GoogleSignIn getGoogleSignIn() {
        return googleSignIn;
    }

    public void setPlatformLoginType(String platformLoginType) {
        this.platformLoginType = platformLoginType;
    }

    public String getPlatformLoginType() {
        return platformLoginType;
    }

    public EfunUnBindCallBack getUnbindCallback() {
        return unbindCallback;
    }

    public void setUnBindCallBack(EfunUnBindCallBack unbindCallback) {
        this.unbindCallback = unbindCallback;
    }

    public OnEfunLoginListener getEfunLoginListener() {
        return efunLoginListener;
    }

    public void setEfunLoginListener(OnEfunLoginListener efunLoginListener) {
        this.efunLoginListener = efunLoginListener;
    }

    public void setPurchaseLimitCallback(EfunPurchaseLimitCallback purchaseLimitCallback) {
        this.purchaseLimitCallback = purchaseLimitCallback;
    }

    public EfunPurchaseLimitCallback getPurchaseLimitCallback() {
        return purchaseLimitCallback;
    }


    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getServiceUrl() {
        return serviceUrl;
    }

    public void setServiceUrl(String serviceUrl) {
        this.serviceUrl = serviceUrl;
    }

    public String getEmail() {
        return mEmail;
    }

    public void setEmail(String email) {
        this.mEmail = email;
    }

    public EfunBindCallback getBindCallback() {
        return bindCallback;
    }

    public void setBindCallback(EfunBindCallback bindCallback) {
        this.bindCallback = bindCallback;
    }
}
