/*
 * Confirms a finished third-party login and reports it to the login listener when the user taps
 * the confirm button. The LoginResultBean is read from the fragment arguments under
 * THIRD_LOGIN_BEAN_KEY, where ThirdLoginFragment puts it, and is copied field by field into
 * LoginParameters. The description shows EfunLoginPlatform.mUid in colour through Html.fromHtml.
 */
package com.talnora.os.jp.ui.module.login;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.os.R;
import com.talnora.os.jp.bean.LoginResultBean;
import com.talnora.os.jp.control.ProxyManager;
import com.talnora.os.jp.entrance.login.EfunLoginPlatform;
import com.talnora.os.jp.ui.BaseFragment;
import com.talnora.platform.login.comm.bean.LoginParameters;

public class ThirdLoginSuccessFragment extends BaseFragment {
    /**
     * Argument key shared with ThirdLoginFragment, which stores the bean under it before pushing
     * this page.
     */
    public static final String THIRD_LOGIN_BEAN_KEY = "thirdLoginBean";
    TextView mLoginSuccessDesc;

    @Override
    protected int getLayoutId() {
        return R.layout.e_jpui_fragment_third_login_success;
    }

    @Override
    protected void initViews() {
        mLoginSuccessDesc = (TextView)mView.findViewById(R.id.tv_third_login_success_desc);
        mView.findViewById(R.id.btn_third_login_success_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The arguments are read only on click, so nothing reaches the listener until the
                // user confirms.
                Bundle bundle = getArguments();
                if(bundle != null) {
                    LoginResultBean loginResultBean = (LoginResultBean)bundle.getSerializable(THIRD_LOGIN_BEAN_KEY);
                    if(loginResultBean != null) {
                        if (ProxyManager.getInstance().getEfunLoginListener() != null) {
                            LoginParameters parameters = new LoginParameters();
                            parameters.setCode(loginResultBean.getCode());
                            parameters.setMessage(loginResultBean.getMessage());
                            parameters.setEmailMsn(loginResultBean.getEmailMsn());
                            parameters.setLoginType(loginResultBean.getLoginType());
                            parameters.setRegion(loginResultBean.getRegion());
                            parameters.setStatus(loginResultBean.getStatus());
                            parameters.setSign(loginResultBean.getSign());
                            parameters.setThirdPlateId(loginResultBean.getThirdPlateId());
                            parameters.setUserId(loginResultBean.getUserid());
                            parameters.setUserIconUrl(loginResultBean.getUserIconUrl());
                            parameters.setTimestamp(loginResultBean.getTimestamp());
                            ProxyManager.getInstance().getEfunLoginListener().onFinishLoginProcess(parameters);
                        } else {
                            EfunLogUtil.logE("ProxyManager.getInstance().getEfunLoginListener() is null");
                        }
                    } else {
                        EfunLogUtil.logE("loginResultBean info is null");
                    }
                }
                // The activity finishes in every case, even when the arguments, the bean or the
                // listener are missing, so a tap on confirm always leaves this page.
                finishActivity();
            }
        });
    }

    @Override
    protected void initData() {
        // The uid is wrapped in a font tag before formatting, so Html.fromHtml renders it in that
        // colour while the rest of the string keeps the default style.
        String finalText = getString(R.string.ja_jp_third_login_success_desc, "<font color=\"#FF7B7B\">"+EfunLoginPlatform.mUid+"</font>");
        mLoginSuccessDesc.setText(Html.fromHtml(finalText));
    }
}
