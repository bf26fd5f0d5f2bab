/*
 * Shows only the bind-repeat layout, with no view setup, listeners or data loading of its own.
 */
package com.talnora.os.jp.ui.module.bind;

import com.talnora.os.R;
import com.talnora.os.jp.ui.BaseFragment;

/**
 * 绑定重复Fragment
 */
public class BindRepeatFragment extends BaseFragment {
    @Override
    protected int getLayoutId() {
        return R.layout.e_jpui_fragment_bind_repeat;
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initData() {
    }
}
