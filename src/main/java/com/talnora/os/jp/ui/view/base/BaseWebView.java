/*
 * Shows either the privacy policy or the terms of use in an embedded web view with JavaScript,
 * zoom and no caching. The constructor does all the work: it shows a cancelable loading dialog,
 * installs a client that keeps navigation inside the view and closes the dialog when a page
 * finishes, then picks the URL and loads it. The URL comes from the dynamic-URL lookup, with a
 * fallback built from a configured prefix and the SDK language.
 */
package com.talnora.os.jp.ui.view.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.core.tools.EfunStringUtil;
import com.talnora.core.url.EfunDynamicUrl;

public class BaseWebView extends WebView {
	/**
	 * The value passed to the constructor decides which document init loads.
	 */
	private boolean isPrivatePolicy;
	private Context mContext;

	public BaseWebView(Context context, boolean isPrivatePolicy) {
		super(context);
		this.isPrivatePolicy = isPrivatePolicy;
		this.mContext=context;
		init();
	}

	private void init() {

		// 声明WebSettings子类
		WebSettings webSettings = this.getSettings();
		// 如果访问的页面中有Javascript，则webview必须设置支持Javascript
		webSettings.setJavaScriptEnabled(true);
		// 设置webview推荐使用的窗口
		webSettings.setUseWideViewPort(true);
		// 设置webview加载的页面的模式
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

		// 设置此属性，可任意比例缩放
		webSettings.setLoadWithOverviewMode(true);
		// 设置是否显示Android webview中内建的缩放工具栏，默认为false
		webSettings.setBuiltInZoomControls(true);
		// 为图片添加放大缩小功能
		webSettings.setSupportZoom(true);
		setWebChromeClient(new WebChromeClient());

		// The dialog opens before loading starts and closes in onPageFinished; a touch outside
		// does not close it, but back does.
		final ProgressDialog dialog = new ProgressDialog(mContext);
		dialog.setMessage("Loading...");
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(true);
		dialog.show();

		setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// 表示该控件的响应跳转url 不使用android默认的响应
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// Any exception from dismiss is logged so that it does not escape the
				// page-finished callback.
				try{
					dialog.dismiss();
				}catch(Exception ex){
					Log.e("efun","com.talnora.os.ui.view.base.BaseWebView onPageFinished exception:"+ex.getMessage());
				}
		    }
			@Override
			public void onReceivedSslError(WebView view,
					SslErrorHandler handler, SslError error) {
				super.onReceivedSslError(view, handler, error);
				// The request is cancelled, so a page with a certificate error is not shown.
				handler.cancel(); // Android默认的处理方式
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
			}
		});

        String efunDynamicPreUrl = EfunResourceUtil.findStringByName(mContext, "efunDynamicPreUrl");
        String url = null;
        if(isPrivatePolicy()){
            url = EfunDynamicUrl.getDynamicUrl(mContext, "privacypolicy");
        }else{
            url = EfunDynamicUrl.getDynamicUrl(mContext, "useterms");
        }
        String language = EfunResConfiguration.getSDKLanguage(mContext);
        // Fallback when no dynamic URL is found: the prefix, normalized by checkUrl, plus
        // "policy/all/", the language, "/" and the file name, e.g.
        // "<prefix>policy/all/ja/useterms.html". The language is used as returned, not lowercased
        // as in the base layouts.
        if (TextUtils.isEmpty(url)) {
            efunDynamicPreUrl = EfunStringUtil.checkUrl(efunDynamicPreUrl);
            StringBuilder sb = new StringBuilder(efunDynamicPreUrl);
            sb.append("policy/all/").append(language).append("/");
            if(isPrivatePolicy()){
                sb.append("privacypolicy.html");
            }else{
                sb.append("useterms.html");
            }
            url = sb.toString();
        }
		loadUrl(url);
		EfunLogUtil.logI("加载协议的链接："+url);
	}
	
	public boolean isPrivatePolicy() {
        return isPrivatePolicy;
    }

    public void setPrivatePolicy(boolean isPrivatePolicy) {
        this.isPrivatePolicy = isPrivatePolicy;
    }
}
