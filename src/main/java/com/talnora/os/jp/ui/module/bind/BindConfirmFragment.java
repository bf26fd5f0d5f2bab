/*
 * Shows a confirmation screen for linking the current account to the third-party platform named in
 * the "bindType" argument. The confirm button starts a twitter or google bind through
 * RequestManager, and the back button pops this fragment. The shared callback stores the platform
 * and id in "Efun.db" on success and then opens BindSuccessFragment with both values as arguments;
 * on failure it opens BindFailedFragment. initData writes into the description view that initViews
 * looks up.
 */
package com.talnora.os.jp.ui.module.bind;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.talnora.core.db.EfunDatabase;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.os.R;
import com.talnora.os.jp.callback.EfunBindCallback;
import com.talnora.os.jp.control.RequestManager;
import com.talnora.os.jp.ui.BaseFragment;

/**
 * 绑定确认Fragment
 */
public class BindConfirmFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Argument key; its value matches the literal that initData reads and that BindFragment
     * writes.
     */
    public static final String BIND_TYPE = "bindType";
    String mBindType;
    TextView mDescription;

    EfunBindCallback mBindCallback = new EfunBindCallback() {
        @Override
        public void onSuccess(String thirdPlatform, String thirdId) {
            // Saved before the success screen opens, so the stored login type and third-party id
            // are already updated when BindSuccessFragment reports them.
            EfunDatabase.saveSimpleInfo(mContext, "Efun.db", "login_type_key", thirdPlatform);
            EfunDatabase.saveSimpleInfo(mContext, "Efun.db", "thirdLoginId", thirdId);
            BindSuccessFragment bindSuccessFragment = new BindSuccessFragment();
            Bundle bundle = new Bundle();
            bundle.putString("thirdPlatform", thirdPlatform);
            bundle.putString("thirdId", thirdId);
            bindSuccessFragment.setArguments(bundle);
            startFragment(bindSuccessFragment, "bindSuccess");
        }

        @Override
        public void onFailed() {
            startFragment(new BindFailedFragment(), "bindFailed");
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.e_jpui_fragment_bind_confirm;
    }

    @Override
    protected void initViews() {
        mDescription = (TextView) mView.findViewById(R.id.tv_bind_confirm_desc);
        mView.findViewById(R.id.btn_bind_confirm_confirm).setOnClickListener(this);
        mView.findViewById(R.id.btn_bind_confirm_back).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        mBindType = getArguments().getString("bindType");
        mDescription.setText(getString(R.string.ja_jp_bind_confirm_desc, mBindType));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_bind_confirm_back) { // 用户点击返回
            finishFragment();
        } else if (v.getId() == R.id.btn_bind_confirm_confirm) {
            // 绑定
            switch (mBindType) {
                case "twitter":
                    RequestManager.twitterBind(mContext, mBindCallback);
                    break;
                case "google":
                    RequestManager.googleBind(mContext, mBindCallback);
                    break;
                default:
                    EfunLogUtil.logD("Not have bind type param yet");
                    break;
            }
        }
    }
}
