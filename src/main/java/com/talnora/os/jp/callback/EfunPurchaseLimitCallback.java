/*
 * The caller implements both so the payment flow can continue or stop.
 */
package com.talnora.os.jp.callback;

/**
 * Outcome of the purchase limit check: go on with the payment, or drop it.
 */
public interface EfunPurchaseLimitCallback {
    void startPay();
    void cancelPay();
}
