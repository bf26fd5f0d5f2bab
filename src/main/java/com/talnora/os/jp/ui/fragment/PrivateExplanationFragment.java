/*
 * Privacy explanation step in the consent flow. Agreeing stores a true flag under "already_agree"
 * in "Efun.db" and moves to LoginFragment under the tag "login". Declining hands a result to the
 * login listener held by ProxyManager and ends the activity.
 */
package com.talnora.os.jp.ui.fragment;

import android.view.View;

import com.talnora.core.db.EfunDatabase;
import com.talnora.os.jp.control.ProxyManager;
import com.talnora.os.jp.ui.view.PrivateExplanationView;
import com.talnora.platform.login.comm.bean.LoginParameters;

public class PrivateExplanationFragment extends BaseFragment{

    private PrivateExplanationView privateExplanationView;

    @Override
    protected View getContentView() {
        return new PrivateExplanationView(mContext);
    }

    @Override
    protected void initViews() {
        privateExplanationView=(PrivateExplanationView) mView;
    }

    @Override
    protected void initDatas() {

    }

    @Override
    protected void initListeners() {
        privateExplanationView.getBtnAgree().setOnClickListener(this);
        privateExplanationView.getBtnDisagree().setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == privateExplanationView.getBtnAgree()) {
            // The flag is written before navigating, so it is stored even if the login screen is
            // left at once. Nothing in these screens clears it again.
            EfunDatabase.saveSimpleInfo(mContext, "Efun.db", "already_agree", true);
            startFragment(new LoginFragment(), "login");
        } else if (v == privateExplanationView.getBtnDisagree()) {
            // Disagreeing reports code 1101 to the login listener, as the module terms page's
            // cancel does, then closes the activity.
            LoginParameters param = new LoginParameters();
            param.setCode("1101");
            // The listener may be unset. The null check lets the activity still close without
            // reporting anything.
            if (ProxyManager.getInstance().getEfunLoginListener() != null)
                ProxyManager.getInstance().getEfunLoginListener().onFinishLoginProcess(param);
            finishActivity();
        }
    }
}
