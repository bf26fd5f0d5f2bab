/*
 * Explains code-based inheritance: cancel closes the host activity, and the inherit button asks
 * RequestManager to generate a code, handling the result through a GenerateCodeListener.
 */
package com.talnora.os.jp.ui.fragment;

import android.view.View;

import com.talnora.os.jp.callback.GenerateCodeListener;
import com.talnora.os.jp.control.RequestManager;
import com.talnora.os.jp.ui.view.InheriCodeExplanationView;

public class InheriCodeExplanationFragment extends BaseFragment {
    private InheriCodeExplanationView inheriCodeExplanationView;

    @Override
    protected void initViews() {
        inheriCodeExplanationView = (InheriCodeExplanationView) mView;
    }

    @Override
    protected void initListeners() {
        inheriCodeExplanationView.getBtnCancel().setOnClickListener(this);
        inheriCodeExplanationView.getBtnInheri().setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == inheriCodeExplanationView.getBtnCancel()) {
            // Cancel finishes the whole activity, not just this page.
            finishActivity();
        } else if (v == inheriCodeExplanationView.getBtnInheri()) {
            // onSuccess pushes the display page with the generated code as its data; onFailed
            // (a login type other than mac or alias) tells the user and the page stays.
            RequestManager.generateCode(mContext, new GenerateCodeListener() {
                @Override
                public void onSuccess(String inheritCode) {
                    // The display page goes on the back stack under tag inheri_code_display, with
                    // the code as its data argument.
                    startFragment(new InheriCodeDisplayFragment(), "inheri_code_display", inheritCode);
                }

                @Override
                public void onFailed() {
                    // The message comes from the resource named language plus
                    // _generate_code_refused, as in ja_generate_code_refused; no toast appears
                    // when the language is empty.
                    toast("generate_code_refused");
                }
            });
        }
    }


    @Override
    protected View getContentView() {
        return new InheriCodeExplanationView(mContext);
    }

    @Override
    protected void initDatas() {
    }
}
