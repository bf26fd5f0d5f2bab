/*
 * Gives every instance the same setup whichever constructor the inflater or code uses: each
 * constructor calls init, which sets script, storage, viewport and cache options and installs
 * clients that keep navigation in the view.
 */
package com.talnora.os.jp.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebView for the SDK pages, usable from a layout. JavaScript is on and every link opens in this
 * view rather than in another app.
 */
public class BaseWebView extends WebView {

    public BaseWebView(Context context) {
        super(context);
        init();
    }

    public BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BaseWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Runs after the superclass constructor, so getSettings returns this view's settings;
     * subclasses such as WebViewWithJS get the same setup through their super calls.
     */
    private void init() {
        WebSettings webSettings = getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // A wide viewport with overview mode lets a page lay out at its own width and be scaled to
        // fit the view.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // LOAD_NO_CACHE ignores cached copies, so every load fetches the page again from the
        // network.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        setWebChromeClient(new WebChromeClient());
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links stay inside this view.
                view.loadUrl(url);
                // Returning true tells the WebView the app has handled the URL, here by the
                // loadUrl above, so no other app is chosen for it.
                return true;
            }
        });
    }
}
