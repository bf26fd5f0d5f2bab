/*
 * First consent step before login. Agreeing moves on to PrivateExplanationFragment under
 * "private_explanation". Declining reports code 1101 to ProxyManager's login listener and ends the
 * activity. The view is also exposed through getUserAgreementView.
 */
package com.talnora.os.jp.ui.fragment;

import android.view.View;

import com.talnora.os.jp.control.ProxyManager;
import com.talnora.os.jp.ui.view.UserAgreementView;
import com.talnora.platform.login.comm.bean.LoginParameters;

/**
 * userAgreement界面
 */
public class UserAgreementFragment extends BaseFragment {

    private UserAgreementView userAgreementView;

    @Override
    protected View getContentView() {
        return new UserAgreementView(mContext);
    }

    @Override
    protected void initViews() {
        userAgreementView = (UserAgreementView) mView;
    }

    @Override
    protected void initDatas() {

    }

    @Override
    protected void initListeners() {
        userAgreementView.getBtnAgree().setOnClickListener(this);
        userAgreementView.getBtnDisagree().setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Agreeing leads to the privacy explanation screen, where the agreement flag is saved;
        // disagreeing reports code 1101 to the login listener and closes, as declining there does.
        if (v == userAgreementView.getBtnAgree()) {
            startFragment(new PrivateExplanationFragment(), "private_explanation");
        } else if (v == userAgreementView.getBtnDisagree()) {
            LoginParameters param = new LoginParameters();
            param.setCode("1101");
            // A missing listener is tolerated, and the activity closes either way.
            if (ProxyManager.getInstance().getEfunLoginListener() != null)
                ProxyManager.getInstance().getEfunLoginListener().onFinishLoginProcess(param);
            finishActivity();
        }
    }

    /**
     * Returns null until initViews has run, since the field is only assigned there.
     */
    public UserAgreementView getUserAgreementView() {
        return userAgreementView;
    }
}
