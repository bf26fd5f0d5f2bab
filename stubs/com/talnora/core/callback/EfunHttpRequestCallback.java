/*
 * Stand-in for the Efun core's HTTP result callback (see EfunHttpRequest): called on the main
 * thread with the answer converted to the asked class, or with the failure text.
 */
package com.talnora.core.callback;

public interface EfunHttpRequestCallback<T> {
    void onSuccess(T result);

    /** The request failed on every URL (or the answer could not be read); the text says why or holds the raw answer. */
    void onFailed(String rawResponse);
}
