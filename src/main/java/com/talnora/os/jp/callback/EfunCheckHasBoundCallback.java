package com.talnora.os.jp.callback;

/**
 * source is passed as a String. type lists the bound third-party types.
 */
public interface EfunCheckHasBoundCallback {
    /**
     * type 是一个数组 则包含已绑定的第三方类型
     * @param source
     * @param type
     */
    void onCheckFinished (String source ,String []  type);
}
