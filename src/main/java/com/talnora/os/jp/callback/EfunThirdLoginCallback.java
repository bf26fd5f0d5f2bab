/*
 * Returns a third-party login result, used by the DMM route of login.
 */
package com.talnora.os.jp.callback;

import com.talnora.os.jp.bean.LoginResultBean;

public interface EfunThirdLoginCallback {
    void onSuccess(LoginResultBean loginResultBean);
    void onFailed(String errorMessage);
}
