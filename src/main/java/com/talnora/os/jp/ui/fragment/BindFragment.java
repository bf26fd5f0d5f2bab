/*
 * Page offering account binding: its view is built in code, and each click is matched by identity
 * against the view's buttons, then sent to RequestManager or closes the host activity.
 */
package com.talnora.os.jp.ui.fragment;

import android.view.View;

import com.talnora.os.jp.control.ProxyManager;
import com.talnora.os.jp.control.RequestManager;
import com.talnora.os.jp.ui.view.BindView;

public class BindFragment extends BaseFragment {
    private BindView bindExplanationView;

    @Override
    protected void initViews() {
        bindExplanationView = (BindView) mView;
    }

    @Override
    protected void initListeners() {
        // The Twitter, Google and Facebook buttons can be absent, so a listener is set only on
        // those present; close is always wired.
        if (bindExplanationView.getBtnTwitter() != null) {
            bindExplanationView.getBtnTwitter().setOnClickListener(this);
        }
        if (bindExplanationView.getBtnGoogle() != null) {
            bindExplanationView.getBtnGoogle().setOnClickListener(this);
        }
        if (bindExplanationView.getBtnFacebook() != null) {
            bindExplanationView.getBtnFacebook().setOnClickListener(this);
        }
        bindExplanationView.getBtnClose().setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Google and Twitter bind to the logged-in account and report to the integrator's bind
        // callback. Facebook has no bind in the current API: thirdLogin ignores it.
        if (v == bindExplanationView.getBtnGoogle()) {
            RequestManager.googleBind(mContext, ProxyManager.getInstance().getBindCallback());
        } else if (v == bindExplanationView.getBtnFacebook()) {
            RequestManager.thirdLogin(mContext, "facebook", null);
        } else if (v == bindExplanationView.getBtnTwitter()) {
            RequestManager.twitterBind(mContext, ProxyManager.getInstance().getBindCallback());
        }else if (v == bindExplanationView.getBtnClose()) {
            // Close finishes the whole activity rather than popping this page.
            finishActivity();
        }
    }

    @Override
    protected void initDatas() {

    }


    @Override
    protected View getContentView() {
        // Built from code, not a layout; initViews casts mView back to BindView.
        return new BindView(mContext);
    }
}
