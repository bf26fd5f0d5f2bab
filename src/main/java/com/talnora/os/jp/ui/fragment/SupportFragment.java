/*
 * Help menu with three buttons. Close returns to the fragment tagged "login". The code-transfer
 * button opens InheriNoticeFragment under "inheri_notice". Reset opens DeleteConfirmFragment under
 * the tag "delete_comfirm".
 */
package com.talnora.os.jp.ui.fragment;

import android.view.View;

import com.talnora.os.jp.ui.view.SupportView;

/**
 * 帮助界面
 */
public class SupportFragment extends BaseFragment {

    private SupportView supportView;

    @Override
    protected View getContentView() {
        return new SupportView(mContext);
    }

    @Override
    protected void initViews() {
        supportView = (SupportView) mView;
    }

    @Override
    protected void initDatas() {

    }

    @Override
    protected void initListeners() {
        supportView.getBtnClose().setOnClickListener(this);
        supportView.getBtnInheri().setOnClickListener(this);
        supportView.getBtnReset().setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == supportView.getBtnClose()) {
            // Targets the "login" tag, the same tag PrivateExplanationFragment uses when it opens
            // LoginFragment.
            backToFragment("login");
        } else if (v == supportView.getBtnInheri()) {
            startFragment(new InheriNoticeFragment(), "inheri_notice");
        } else if (v == supportView.getBtnReset()) {
            startFragment(new DeleteConfirmFragment(), "delete_comfirm");
        }
    }

}
