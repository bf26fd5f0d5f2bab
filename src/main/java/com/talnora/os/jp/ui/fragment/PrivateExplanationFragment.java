package com.talnora.os.jp.ui.fragment;

import android.view.View;

import com.talnora.core.db.EfunDatabase;
import com.talnora.os.jp.control.RequestManager;
import com.talnora.os.jp.ui.view.PrivateExplanationView;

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
            // Agreement is saved before the login screen opens, so the flag is already stored when
            // login is shown.
            EfunDatabase.saveSimpleInfo(mContext, "Efun.db", "already_agree", true);
            startFragment(new LoginFragment(), "login");
        } else if (v == privateExplanationView.getBtnDisagree()) {
            // Disagreeing sends the entrance request with 10, not the 1 used by the login screen,
            // then closes the activity.
            RequestManager.getInstance().requestEntrance(mContext,10,null);
            finishActivity();
        }
    }
}
