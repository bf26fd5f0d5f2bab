/*
 * Page where the user picks how to inherit an account: close returns to the login page, enter-code
 * moves to code entry, and the Google, Facebook and Twitter buttons start a third-party login
 * through RequestManager.
 */
package com.talnora.os.jp.ui.fragment;

import android.view.View;

import com.talnora.os.jp.control.RequestManager;
import com.talnora.os.jp.ui.view.InheriAndBindView;

public class InheriAndBindFragment extends BaseFragment {
    private InheriAndBindView inheriAndBindView;

    @Override
    protected View getContentView() {
        return new InheriAndBindView(mContext);
    }

    @Override
    protected void initViews() {
        inheriAndBindView = (InheriAndBindView) mView;

    }

    @Override
    protected void initDatas() {

    }

    @Override
    protected void initListeners() {
        // Close and enter-code are always wired; the three provider buttons can be absent and are
        // wired only when present.
        inheriAndBindView.getBtnClose().setOnClickListener(this);
        inheriAndBindView.getBtnEnterCode().setOnClickListener(this);
        if (inheriAndBindView.getBtnGoogle() != null) {
            inheriAndBindView.getBtnGoogle().setOnClickListener(this);
        }
        if (inheriAndBindView.getBtnFacebook() != null) {
            inheriAndBindView.getBtnFacebook().setOnClickListener(this);
        }
        if (inheriAndBindView.getBtnTwitter() != null) {
            inheriAndBindView.getBtnTwitter().setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == inheriAndBindView.getBtnClose()) {
            // Pops every entry above the one tagged login, so that page is on top again.
            backToFragment("login");
        } else if (v == inheriAndBindView.getBtnEnterCode()) {
            // Code entry is pushed on the back stack above this page, under tag inheri_login.
            startFragment(new InheriLoginFragment(), "inheri_login");
        } else if (v == inheriAndBindView.getBtnGoogle()) {
            // Logs in with the platform (RequestManager.thirdLogin, which ignores facebook). No
            // callback is passed, so the result goes nowhere: the module pages replace this one.
            RequestManager.thirdLogin(mContext, "google", null);
        } else if (v == inheriAndBindView.getBtnFacebook()) {
            RequestManager.thirdLogin(mContext, "facebook", null);
        } else if (v == inheriAndBindView.getBtnTwitter()) {
            RequestManager.thirdLogin(mContext, "twitter", null);
        }
    }


}
