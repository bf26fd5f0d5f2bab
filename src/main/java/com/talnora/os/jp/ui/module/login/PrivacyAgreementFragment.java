/*
 * Shows the privacy policy in a web view and records the user's choice. The policy URL comes from
 * the dynamic URL entry "privacypolicy". When that is empty, the URL is built from the
 * efunDynamicPreUrl string resource and the SDK language; for example, a language "ja" gives the
 * pre-URL followed by policy/all/ja/privacypolicy.html. Agreeing saves already_agree in Efun.db
 * and moves on to LoginFragment. Declining reports code 1101 to the login listener, if one is
 * registered, and closes the activity.
 */
package com.talnora.os.jp.ui.module.login;

import android.text.TextUtils;
import android.view.View;

import com.talnora.core.db.EfunDatabase;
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
 * 显示EFUN的隐私协议
 */
public class PrivacyAgreementFragment extends BaseFragment implements View.OnClickListener {
    private BaseWebView mWebView;

    @Override
    protected int getLayoutId() {
        return R.layout.e_jpui_fragment_privacy_agreement;
    }

    @Override
    protected void initViews() {
        mWebView = (BaseWebView) mView.findViewById(R.id.webView_privacy_agreement);
    }

    @Override
    protected void initData() {
        //加载隐私协议的链接
        String remoteUrl = EfunDynamicUrl.getDynamicUrl(mContext, "privacypolicy");
        String url;
        if (TextUtils.isEmpty(remoteUrl)) {
            String lang = EfunResConfiguration.getSDKLanguage(mContext);
            url = EfunStringUtil.checkUrl(EfunResourceUtil.findStringByName(mContext, "efunDynamicPreUrl")) + "policy/all/" +
                    lang + "/privacypolicy.html";
        } else {
            url = remoteUrl;
        }

        mWebView.loadUrl(url);
        EfunLogUtil.logI("加载协议的链接：" + url);

        mView.findViewById(R.id.btn_privacy_agreement_ok).setOnClickListener(this);
        mView.findViewById(R.id.btn_privacy_agreement_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_privacy_agreement_ok) {
            //已同意协议
            EfunDatabase.saveSimpleInfo(mContext, "Efun.db", "already_agree", true);
            startFragment(new LoginFragment(), "login");

        } else if (v.getId() == R.id.btn_privacy_agreement_cancel) {
            //如果不同意，finish掉
            OnEfunLoginListener listener = ProxyManager.getInstance().getEfunLoginListener();
            if(listener != null) {
                // Only the code is set; every other field of the parameters keeps its default.
                LoginParameters parameters = new LoginParameters();
                parameters.setCode("1101");
                listener.onFinishLoginProcess(parameters);
            }
            finishActivity();
        }
    }
}
