/*
 * Explanation page shown before inheritance and binding: cancel returns to the previous page, and
 * the inherit button moves on to the choice page.
 */
package com.talnora.os.jp.ui.fragment;

import android.view.View;

import com.talnora.os.jp.ui.view.InheriAndBindExplanationView;

public class InheriAndBindExplanationFragment extends BaseFragment {
    private InheriAndBindExplanationView inheriAndBindExplanationView;

    @Override
    protected void initViews() {
        inheriAndBindExplanationView = (InheriAndBindExplanationView) mView;
    }

    @Override
    protected void initListeners() {
        inheriAndBindExplanationView.getBtnCancel().setOnClickListener(this);
        inheriAndBindExplanationView.getBtnInheri().setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == inheriAndBindExplanationView.getBtnCancel()) {
            // Cancel only pops this page, unlike pages that finish the whole activity.
            finishFragment();
        } else if (v == inheriAndBindExplanationView.getBtnInheri()) {
            // Pushed under tag inheri_and_bind so backToFragment could later return to it.
            startFragment(new InheriAndBindFragment(), "inheri_and_bind");
        }
    }


    @Override
    protected View getContentView() {
        return new InheriAndBindExplanationView(mContext);
    }

    @Override
    protected void initDatas() {

    }
}
