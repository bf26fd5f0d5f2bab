/*
 * Reports the purchase-limit query outcome to checkPurchaseLimit, which cancels payment on
 * failure.
 */
package com.talnora.os.jp.callback;

import com.talnora.os.jp.bean.PurchaseLimitBean;

public interface EfunPurchaseLimitQueryCallback {
    /**
     * 成功返回
     * @param dataBean
     */
    void onSuccess (PurchaseLimitBean dataBean);

    void onFailed (String msg);
}
