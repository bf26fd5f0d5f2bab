/*
 * First confirmation page of account deletion: OK pushes the second confirmation page, and cancel
 * ends the flow.
 */
package com.talnora.os.jp.ui.fragment;

import android.view.View;

import com.talnora.os.jp.control.ProxyManager;
import com.talnora.os.jp.ui.view.DeleteConfirmView;

public class DeleteConfirmFragment extends BaseFragment {
    private DeleteConfirmView deleteConfirmView;

    @Override
    protected void initViews() {
        deleteConfirmView = (DeleteConfirmView) mView;
    }

    @Override
    protected void initListeners() {
        deleteConfirmView.getBtnCancel().setOnClickListener(this);
        deleteConfirmView.getBtnOk().setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == deleteConfirmView.getBtnOk()) {
            // The tag is spelt delete_comfirm_again; any backToFragment call aiming at this entry
            // must use the same spelling.
            startFragment(new DeleteConfirmAgainFragment(), "delete_comfirm_again");
        } else if (v == deleteConfirmView.getBtnCancel()) {
            finishActivity();
            // Needs an unbind callback already set on ProxyManager; the activity is finished
            // before the failure is reported.
            ProxyManager.getInstance().getUnbindCallback().onUnBindFail("cancel");
        }
    }

    @Override
    protected void initDatas() {

    }


    @Override
    protected View getContentView() {
        return new DeleteConfirmView(mContext);
    }
}
