// Stand-in for the outside SDK's unbind-account callback
// (com.talnora.sdk.callback.EfunUnbindAccountCallback), as PfHandlerImp implements it.
package com.talnora.sdk.callback;

public interface EfunUnbindAccountCallback {
    void onUnbindSuccess(int code, String message);

    void onUnbindFailed(String message);
}
