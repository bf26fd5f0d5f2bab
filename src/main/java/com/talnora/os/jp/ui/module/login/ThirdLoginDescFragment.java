/*
 * Shows the page that explains ways to carry an account over, with three buttons dispatched by
 * view id in one click handler. Two of them push a new page under its tag. Close goes back to the
 * entry tagged LOGIN.
 */
package com.talnora.os.jp.ui.module.login;

import android.view.View;

import com.talnora.os.R;
import com.talnora.os.jp.constant.Constants;
import com.talnora.os.jp.ui.BaseFragment;
import com.talnora.os.jp.ui.fragment.InheriLoginFragment;

/**
 * 引き継ぎ方法の説明画面 (tag "inheritNotice", opened by the start page's third-login button).
 * One button opens the third-party login page, the other the inherit-code entry page of the
 * earlier version; close returns to the start page ("login").
 */
public class ThirdLoginDescFragment extends BaseFragment implements View.OnClickListener {

    @Override
    protected int getLayoutId() {
        return R.layout.e_jpui_fragment_third_login_desc;
    }

    /**
     * All three buttons share onClick, so a button added to the layout without a branch there does
     * nothing.
     */
    @Override
    protected void initViews() {
        mView.findViewById(R.id.btn_third_login_desc_third).setOnClickListener(this);
        mView.findViewById(R.id.btn_third_login_desc_code).setOnClickListener(this);
        mView.findViewById(R.id.btn_third_login_desc_close).setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {
        // startFragment registers the new page under its tag, so a later backToFragment can look
        // it up by that name.
        if (v.getId() == R.id.btn_third_login_desc_third) {
            startFragment(new ThirdLoginFragment(), Constants.FragmentTag.THIRD_LOGIN);
        } else if (v.getId() == R.id.btn_third_login_desc_code) {
            startFragment(new InheriLoginFragment(), Constants.FragmentTag.INHERIT_LOGIN);
        } else if (v.getId() == R.id.btn_third_login_desc_close) {
            // Close returns to the entry tagged LOGIN instead of calling finishFragment as the
            // third-login failure page does.
            backToFragment(Constants.FragmentTag.LOGIN);
        }
    }
}
