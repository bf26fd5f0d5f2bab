/*
 * Second confirmation page of account deletion, pushed by DeleteConfirmFragment under tag
 * delete_comfirm_again; clicks are matched by identity against the view's two buttons.
 */
package com.talnora.os.jp.ui.fragment;

import android.view.View;

import com.talnora.os.jp.control.ProxyManager;
import com.talnora.os.jp.control.RequestManager;
import com.talnora.os.jp.ui.view.DeleteConfirmAgainView;

/**
 * Second deletion confirmation; OK runs RequestManager.unbindThirdAccount.
 */
public class DeleteConfirmAgainFragment extends BaseFragment {
    private DeleteConfirmAgainView deleteConfirmAgainView;

    @Override
    protected void initViews() {
        // mView is the DeleteConfirmAgainView made in getContentView, so this cast holds.
        deleteConfirmAgainView = (DeleteConfirmAgainView) mView;
    }

    @Override
    protected void initListeners() {
        deleteConfirmAgainView.getBtnOk().setOnClickListener(this);
        deleteConfirmAgainView.getBtnCancel().setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == deleteConfirmAgainView.getBtnOk()) {
            // Nothing here closes the page; the outcome of the unbind is left to RequestManager.
            RequestManager.unbindThirdAccount(mContext);
        } else if (v == deleteConfirmAgainView.getBtnCancel()) {
            // Cancel closes the activity and reports onUnBindFail("cancel"). An unbind callback
            // must already be set on ProxyManager.
            finishActivity();
            ProxyManager.getInstance().getUnbindCallback().onUnBindFail("cancel");
        }
    }

    @Override
    protected void initDatas() {

    }


    @Override
    protected View getContentView() {
        return new DeleteConfirmAgainView(mContext);
    }
}
