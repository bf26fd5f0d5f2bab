/*
 * Screen where the user enters a code and passes it on for confirmation. The view is built in
 * getContentView, cast and prefilled in initViews, and its close and OK buttons are routed to
 * onClick. OK hands a non-empty code to InheritConfirmFragment in its arguments. Close returns to
 * the fragment tagged "login".
 */
package com.talnora.os.jp.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.talnora.core.db.EfunDatabase;
import com.talnora.os.jp.constant.Constants;
import com.talnora.os.jp.ui.module.inherit.InheritConfirmFragment;
import com.talnora.os.jp.ui.view.InheriLoginView;

public class InheriLoginFragment extends BaseFragment {

    /**
     * Assigned in initViews; every handler below reads the buttons and the field through it.
     */
    private InheriLoginView inheriLoginView;

    @Override
    protected View getContentView() {
        return new InheriLoginView(mContext);
    }

    @Override
    protected void initViews() {
        // The cast relies on mView being the InheriLoginView that getContentView built.
        inheriLoginView = (InheriLoginView) mView;

        // Prefills the field with a code saved earlier under "inherit_code" in "Efun.db"; an empty
        // or absent value leaves the field as the view built it.
        String code = EfunDatabase.getSimpleString(mContext, "Efun.db", "inherit_code");

        if (!TextUtils.isEmpty(code)) {
            inheriLoginView.getEtInheriCode().setText(code);
        }

    }

    @Override
    protected void initDatas() {

    }

    @Override
    protected void initListeners() {
        inheriLoginView.getBtnClose().setOnClickListener(this);
        inheriLoginView.getBtnOk().setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == inheriLoginView.getBtnClose()) {
            backToFragment("login");
        } else if (v == inheriLoginView.getBtnOk()) {
            String code = inheriLoginView.getEtInheriCode().getText().toString();
            // A blank field stops here with a toast, so the confirm screen never receives an empty
            // code. TextUtils.isEmpty only rejects null or zero length, so a code of spaces alone
            // still passes.
            if (TextUtils.isEmpty(code)) {
                toast("toast_error_empty_code");
                return;
            }
            InheritConfirmFragment fragment = new InheritConfirmFragment();
            Bundle bundle = new Bundle();
            // The code travels under the key constant that InheritConfirmFragment declares.
            bundle.putString(InheritConfirmFragment.INHERIT_CODE, code);
            fragment.setArguments(bundle);
            startFragment(fragment, Constants.FragmentTag.INHERIT_CONFIRM);
        }
    }

}
