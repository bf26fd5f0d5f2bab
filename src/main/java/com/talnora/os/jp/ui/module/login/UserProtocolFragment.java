/*
 * Shows the terms-of-use page in a web view and lets the user accept or decline it. The page URL
 * comes from the dynamic URL entry "useterms". If that entry is empty, the URL is built from the
 * "efunDynamicPreUrl" string resource and the SDK language. Accepting opens the privacy agreement
 * fragment. Declining sends a result with code "1101" to the login listener held by ProxyManager,
 * if there is one, and then finishes the host activity.
 */
package com.talnora.os.jp.ui.module.login;

import android.text.TextUtils;
import android.view.View;

import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.core.tools.EfunStringUtil;
import com.talnora.core.url.EfunDynamicUrl;
import com.talnora.os.R;
import com.talnora.os.jp.control.ProxyManager;
import com.talnora.os.jp.ui.BaseFragment;
import com.talnora.os.jp.ui.widget.BaseWebView;
import com.talnora.platform.login.comm.bean.LoginParameters;
import com.talnora.platform.login.comm.callback.OnEfunLoginListener;

/**
 * 用户协议
 */
public class UserProtocolFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Found in initViews and loaded in initData, so initData relies on initViews having run first.
     */
    private BaseWebView mWebView;

    @Override
    protected int getLayoutId() {
        return R.layout.e_jpui_fragment_user_protocol;
    }

    @Override
    protected void initViews() {
        mWebView = (BaseWebView) mView.findViewById(R.id.webView_user_protocol);
    }

    @Override
    protected void initData() {
        String url = EfunDynamicUrl.getDynamicUrl(mContext, "useterms");
        // TextUtils.isEmpty is true for both null and "", so either result from the dynamic lookup
        // leads to the built fallback URL.
        if (TextUtils.isEmpty(url)) {
            String language = EfunResConfiguration.getSDKLanguage(mContext);
            // For a base B (as returned by checkUrl) and language L, the URL is B +
            // "policy/all/L/useterms.html".
            url = EfunStringUtil.checkUrl(EfunResourceUtil.findStringByName(mContext, "efunDynamicPreUrl"))
                    + "policy/all/" + language + "/useterms.html";
        }

        mWebView.loadUrl(url);
        EfunLogUtil.logI("加载协议的链接："+url);
        // Both buttons share this fragment as listener, and onClick tells them apart by view id.
        mView.findViewById(R.id.btn_user_protocol_cancel).setOnClickListener(this);
        mView.findViewById(R.id.btn_user_protocol_ok).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_user_protocol_ok) {
            startFragment(new PrivacyAgreementFragment(), "privateExplanation");
        } else if (v.getId() == R.id.btn_user_protocol_cancel) {
            OnEfunLoginListener listener = ProxyManager.getInstance().getEfunLoginListener();
            // With no listener registered, no result is reported, but the activity below is still
            // finished.
            if (listener != null) {
                LoginParameters param = new LoginParameters();
                param.setCode("1101");
                listener.onFinishLoginProcess(param);
            }
            // Runs whether or not a listener was present, so declining always closes the whole
            // flow.
            finishActivity();//这里要finish掉所有的页面
        }
    }
}
