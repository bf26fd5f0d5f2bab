/*
 * Both outcomes carry a message string, and a declined confirmation counts as a failure.
 */
package com.talnora.os.jp.callback;

/**
 * Result of an account unbind (reset). The message is the server's, or "cancel" when the user
 * declines on a confirm page.
 */
public interface EfunUnBindCallBack {
    void onUnbindSuccess(String message);
    void onUnBindFail(String message);
}
