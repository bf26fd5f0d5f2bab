/*
 * Start screen that either begins a device login or leads into the code-transfer flow. The start
 * button and a tap on the LoginView itself both call RequestManager.macLogin. The support button
 * opens InheriNoticeFragment under the tag "inheri_notice".
 */
package com.talnora.os.jp.ui.fragment;

import android.view.View;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.os.jp.control.RequestManager;
import com.talnora.os.jp.ui.view.LoginView;

public class LoginFragment extends BaseFragment {

    private LoginView loginView;

    @Override
    protected View getContentView() {
        return new LoginView(mContext);
    }

    @Override
    protected void initViews() {
        loginView = (LoginView) mView;
    }

    @Override
    protected void initDatas() {

    }

    @Override
    protected void initListeners() {
        loginView.getBtnStart().setOnClickListener(this);
        loginView.getBtnSupport().setOnClickListener(this);
        // The root view is a listener too, so a tap outside the two buttons also reaches onClick
        // and starts the same login.
        loginView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Buttons are compared first, so a click from a button never falls through to the
        // root-view branch.
        if (v == loginView.getBtnStart()) {
            EfunLogUtil.logI("开始游戏。。。。");
            // Device login with no callback (the module LoginFragment replaces this page), so the
            // result is not handed on.
            RequestManager.macLogin(mContext, null);

        } else if (v == loginView.getBtnSupport()) {
            EfunLogUtil.logI("引继码登录。。。。");
            InheriNoticeFragment fragment = new InheriNoticeFragment();
            startFragment(fragment, "inheri_notice");
        } else if (v == loginView) {
            EfunLogUtil.logI("大图开始游戏。。。。");
            RequestManager.macLogin(mContext, null);

        }
    }
}
