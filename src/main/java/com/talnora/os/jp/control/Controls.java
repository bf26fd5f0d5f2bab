/*
 * Process-wide singleton holding three proxy objects (EfTwitterProxy, EfunFacebookProxy,
 * GoogleSignIn), a status and a platform login-type string, so separate screens share one set.
 * Every field starts null, and each getter returns whatever its setter last stored, with no
 * checks.
 */
package com.talnora.os.jp.control;

import com.ef.twitter.EfTwitterProxy;
import com.talnora.google.GoogleSignIn;
import com.facebook.efun.EfunFacebookProxy;

public class Controls {
    private EfTwitterProxy efTwitterProxy;

    private EfunFacebookProxy efunFacebookProxy;

    private GoogleSignIn googleSignIn;

    private static Controls control;

    /**
     * Boxed, so it is null until set; unboxing an unset status into an int throws
     * NullPointerException.
     */
    private Integer status;

    private String  platformLoginType;

    /**
     * Created on first call; later calls return the same object.
     */
    public static Controls getInstance() {
        if (control == null) {
            control = new Controls();
        }
        return control;
    }

    public EfTwitterProxy getEfTwitterProxy() {
        return efTwitterProxy;
    }

    public void setEfTwitterProxy(EfTwitterProxy efTwitterProxy) {
        this.efTwitterProxy = efTwitterProxy;
    }

    public void setEfunFacebookProxy(EfunFacebookProxy efunFacebookProxy) {
        this.efunFacebookProxy = efunFacebookProxy;
    }

    public EfunFacebookProxy getEfunFacebookProxy() {
        return efunFacebookProxy;
    }

    public void setGoogleSignIn(GoogleSignIn googleSignIn) {
        this.googleSignIn = googleSignIn;
    }

    public GoogleSignIn getGoogleSignIn() {
        return googleSignIn;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getStatus() {
        return status;
    }

    public void setPlatformLoginType(String platformLoginType) {
        this.platformLoginType = platformLoginType;
    }

    public String getPlatformLoginType() {
        return platformLoginType;
    }
}
