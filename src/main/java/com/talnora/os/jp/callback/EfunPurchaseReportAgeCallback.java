/*
 * Reports whether submitting a changed age succeeded; failure carries no message.
 */
package com.talnora.os.jp.callback;

/**
 * 年龄修改提交 回调
 */
public interface EfunPurchaseReportAgeCallback {

    void onSuccess(String msg);

    void onFailed();
}
