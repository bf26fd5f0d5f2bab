/*
 * Holds the customer service fragment and its web view and offers two script-callable methods.
 * Each method logs and then defers its work to the main thread through runOnUiThread, where
 * fragment and activity calls must run. pickImage passes both held objects to ImagePicker, which
 * later answers the same page.
 */
package com.talnora.os.jp.utils;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.os.jp.ui.module.login.CustomServiceFragment;
import com.talnora.os.jp.ui.widget.WebViewWithJS;

/**
 * What the customer service page's script can call, as JpPlatform.close() and
 * JpPlatform.pickImage(). The script runs these off the main thread, so each one moves to it.
 * A picked image is uploaded and its URL handed to the page's onImageUploaded(url); a failed
 * upload calls onImageUploadFailed() (see ImagePicker).
 */
public class JpPlatformNative2JS {
    private final CustomServiceFragment mFragment;
    private final WebViewWithJS mWebView;

    public JpPlatformNative2JS(CustomServiceFragment fragment, WebViewWithJS webView) {
        mFragment = fragment;
        mWebView = webView;
    }

    /**
     * Closes the customer service page.
     */
    @JavascriptInterface
    public void close() {
        EfunLogUtil.logD("cs page: close");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The test shows the game activity on top after this, so the whole hosting
                // activity closes, not only this page.
                mFragment.finishActivity();
            }
        });
    }

    /**
     * Opens the image picker; the upload result goes back to the page.
     */
    @JavascriptInterface
    public void pickImage() {
        EfunLogUtil.logD("cs page: pick image");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The fragment may be detached by the time the post runs, and
                // startActivityForResult on a detached fragment throws, so the request is dropped
                // then.
                if (mFragment.isAdded()) {
                    ImagePicker.getInstance().startPicker(mFragment, mWebView);
                }
            }
        });
    }

    private static void runOnUiThread(Runnable runnable) {
        // Script calls normally arrive off the main thread and take the post branch; a call
        // already on the main thread runs at once.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
