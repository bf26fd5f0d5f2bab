/*
 * Notice screen shown before code entry. Close returns to the fragment tagged "login", and OK
 * opens a new InheriLoginFragment under the tag "inheri_login".
 */
package com.talnora.os.jp.ui.fragment;

import android.view.View;

import com.talnora.os.jp.ui.view.InheriNoticeView;

public class InheriNoticeFragment extends BaseFragment {

    private InheriNoticeView inheriNoticeView;

    @Override
    protected View getContentView() {
        return new InheriNoticeView(mContext);
    }

    @Override
    protected void initViews() {
        inheriNoticeView = (InheriNoticeView) mView;
    }

    @Override
    protected void initDatas() {

    }

    @Override
    protected void initListeners() {
        inheriNoticeView.getBtnClose().setOnClickListener(this);
        inheriNoticeView.getBtnOk().setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == inheriNoticeView.getBtnClose()) {
            backToFragment("login");
        } else if (v == inheriNoticeView.getBtnOk()) {
            // Each OK builds a fresh InheriLoginFragment, whose initViews prefills any code saved
            // earlier.
            InheriLoginFragment fragment = new InheriLoginFragment();
            startFragment(fragment, "inheri_login");
        }
    }
}
