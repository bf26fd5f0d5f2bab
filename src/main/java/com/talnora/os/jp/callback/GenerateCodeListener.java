/*
 * The caller receives either the new inherit code or a plain failure.
 */
package com.talnora.os.jp.callback;

/**
 * Result of an inherit code request. onSuccess carries the generated code.
 */
public interface GenerateCodeListener {
    void onSuccess(String code);
    void onFailed();
}
