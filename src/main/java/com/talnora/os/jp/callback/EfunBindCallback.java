/*
 * The caller supplies this to hear once whether a bind succeeded or failed.
 */
package com.talnora.os.jp.callback;

/**
 * Result of a social account bind. onSuccess carries the bound platform ("twitter", "google") and
 * its third-party id.
 */
public interface EfunBindCallback {
    void onSuccess(String platform, String id);
    void onFailed();
}
