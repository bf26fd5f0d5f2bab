/*
 * Shows the bind-failure page. Both of its buttons share one click handler, which reports the
 * failure to the bind callback held by ProxyManager and then closes the hosting activity.
 */
package com.talnora.os.jp.ui.module.bind;

import android.view.View;

import com.talnora.os.R;
import com.talnora.os.jp.control.ProxyManager;
import com.talnora.os.jp.ui.BaseFragment;

/**
 * 绑定失败Fragment (tag "bindFailed"). Close and back both report onFailed() to the integrator's
 * bind callback and close the activity, as BindSuccessFragment does for a success.
 */
public class BindFailedFragment extends BaseFragment implements View.OnClickListener {

    @Override
    protected int getLayoutId() {
        return R.layout.e_jpui_fragment_bind_failed;
    }

    /**
     * Both buttons go to onClick, which never checks the view id, so any button wired here reports
     * a failure.
     */
    @Override
    protected void initViews() {
        mView.findViewById(R.id.btn_bind_failed_close).setOnClickListener(this);
        mView.findViewById(R.id.btn_bind_failed_back).setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }

    /**
     * The failure is reported before finishActivity. The integrator hears of it while the page
     * still exists, and the game activity is on top again once it returns.
     */
    @Override
    public void onClick(View v) {
        // 回调绑定失败，通知接入方
        ProxyManager.getInstance().getBindCallback().onFailed();
        finishActivity();
    }
}
