/*
 * Shows a generated inherit code passed in as argument data; both buttons close the host activity.
 */
package com.talnora.os.jp.ui.fragment;

import android.view.View;

import com.talnora.os.jp.ui.view.InheriCodeDisplayView;

public class InheriCodeDisplayFragment extends BaseFragment {
    private String inheriCode;
    private InheriCodeDisplayView inheriCodeDisplayView;

    @Override
    protected View getContentView() {
        return new InheriCodeDisplayView(mContext);
    }

    @Override
    protected void initViews() {
        inheriCodeDisplayView = (InheriCodeDisplayView) mView;
        // inheriCode is already set here because initDatas runs before initViews.
        inheriCodeDisplayView.getInheriCode().setText(inheriCode);
    }

    @Override
    protected void initDatas() {
        // The page must be started with arguments; without them getArguments is null and this
        // throws.
        inheriCode = getArguments().getString("data");
    }

    @Override
    protected void initListeners() {
        inheriCodeDisplayView.getBtnOk().setOnClickListener(this);
        inheriCodeDisplayView.getBtnClose().setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // OK and close both finish the activity; neither pops back to an earlier page.
        if (v == inheriCodeDisplayView.getBtnOk()) {
            finishActivity();
        } else if (v == inheriCodeDisplayView.getBtnClose()) {
            finishActivity();
        }
    }
}
