/*
 * Keeps one logout callback in a lazily created shared instance, so UI code can set it once and
 * call it later.
 */
package com.talnora.os.jp.callback;

import com.talnora.core.callback.EfunCallBack;

public class EfunUICallBack {
    private EfunUiLogoutCallBack efunUiLogoutCallBack;
    public EfunUiLogoutCallBack getEfunUiLogoutCallBack() {
        return efunUiLogoutCallBack;
    }

    public void setEfunUiLogoutCallBack(EfunUiLogoutCallBack efunUiLogoutCallBack) {
        this.efunUiLogoutCallBack = efunUiLogoutCallBack;
    }


    /**
     * Public and non-final, so callers may also replace the shared instance directly; getInstance
     * creates one only when it is null.
     */
    public static EfunUICallBack efunUICallBack;

    public static EfunUICallBack getInstance() {
        if (efunUICallBack == null) {
            efunUICallBack = new EfunUICallBack();
        }
        return efunUICallBack;
    }


    //===================专门用于logout的回调====================
    public interface EfunUiLogoutCallBack extends EfunCallBack {
        void callback();
    }
}
