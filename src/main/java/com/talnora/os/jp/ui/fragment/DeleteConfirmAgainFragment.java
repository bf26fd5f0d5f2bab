package com.talnora.os.jp.ui.fragment;

import android.view.View;

import com.talnora.os.jp.control.RequestManager;
import com.talnora.os.jp.ui.view.DeleteConfirmAgainView;

/**
 * Second deletion confirmation; OK sends entrance code 11.
 */
public class DeleteConfirmAgainFragment extends BaseFragment {
    private DeleteConfirmAgainView deleteConfirmAgainView;

    @Override
    protected void initViews() {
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
            RequestManager.getInstance().requestEntrance(mContext, 11, null);
        } else if (v == deleteConfirmAgainView.getBtnCancel()) {
            // Cancel closes the activity and reports onUnBindFail("cancel"). An unbind callback
            // must already be set on RequestManager.
            finishActivity();
            RequestManager.getInstance().getUnBindCallBack().onUnBindFail("cancel");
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
