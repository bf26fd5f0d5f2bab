// Stand-in for the outside SDK's web page callback (com.talnora.sdk.callback.EfunWebviewCallback):
// onFinish() is called when the page's dialog closes.
package com.talnora.sdk.callback;

public interface EfunWebviewCallback {
    void onFinish();
}
