/*
 * Renders the third-party login failure layout and wires one button whose click removes this page
 * through finishFragment; it keeps no state and loads no data.
 */
package com.talnora.os.jp.ui.module.login;

import android.view.View;

import com.talnora.os.R;
import com.talnora.os.jp.ui.BaseFragment;

/**
 * 第三方登录失败页面 (tag "thirdLoginFailed"). ThirdLoginFragment opens it without arguments after a
 * failed sign-in or an unbound id; back pops only this page, so the login page shows again.
 */
public class ThirdLoginFailedFragment extends BaseFragment implements View.OnClickListener {

    @Override
    protected int getLayoutId() {
        return R.layout.e_jpui_fragment_third_login_failed;
    }

    @Override
    protected void initViews() {
        mView.findViewById(R.id.btn_third_login_failed_back).setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {
        // The id check keeps any other click routed here from closing the page.
        if (v.getId() == R.id.btn_third_login_failed_back) {
            finishFragment();
        }
    }
}
