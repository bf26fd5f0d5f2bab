/*
 * Adds one step to BaseWebView: binding a JpPlatformNative2JS object to the page's script under a
 * fixed name, so that page buttons can reach native code.
 */
package com.talnora.os.jp.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;

import com.talnora.os.jp.utils.JpPlatformNative2JS;

/**
 * BaseWebView whose page script can call the SDK: the bridge given to setPlatform2Native is
 * exposed to the script as window.JpPlatform.
 */
public class WebViewWithJS extends BaseWebView {
    /**
     * The name the page's script calls the bridge by, e.g. JpPlatform.close().
     */
    public static final String JS_BRIDGE_NAME = "JpPlatform";

    public WebViewWithJS(Context context) {
        super(context);
    }

    public WebViewWithJS(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WebViewWithJS(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Any earlier object under the name is removed first, so the bridge can be replaced on the
     * same view. The WebView exposes a newly added object to script only from the next page load,
     * so this must be called before loadUrl.
     */
    @SuppressLint({"JavascriptInterface", "AddJavascriptInterface"})
    public void setPlatform2Native(JpPlatformNative2JS platform2Native) {
        removeJavascriptInterface(JS_BRIDGE_NAME);
        addJavascriptInterface(platform2Native, JS_BRIDGE_NAME);
    }
}
