package com.talnora.os.jp.ui.fragment;

import android.view.View;

import com.talnora.os.jp.control.RequestManager;
import com.talnora.os.jp.ui.view.InheriConfirmView;

public class InheriConfirmFragment extends BaseFragment {
    private String code;
    private InheriConfirmView inheriConfirmView;

    @Override
    protected View getContentView() {
        return new InheriConfirmView(mContext);
    }

    @Override
    protected void initViews() {
        inheriConfirmView = (InheriConfirmView) mView;

    }

    @Override
    protected void initDatas() {
        // The code comes from the data string given to startFragment.
        code = getArguments().getString("data");

    }

    @Override
    protected void initListeners() {
        inheriConfirmView.getBtnOk().setOnClickListener(this);
        inheriConfirmView.getBtnCancel().setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        if (v == inheriConfirmView.getBtnOk()) {
            // Logs in with the code. No callback is passed (the module InheritConfirmFragment
            // replaces this page), so a successful login would fail on the missing callback.
            RequestManager.inheritCodeLogin(mContext, code, null);
        } else if (v == inheriConfirmView.getBtnCancel()) {
            // Cancel returns to the "login" page, dropping the pages above it.
            backToFragment("login");
        }
    }
}
