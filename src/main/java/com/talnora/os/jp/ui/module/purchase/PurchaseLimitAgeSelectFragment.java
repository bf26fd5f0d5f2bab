/*
 * Age selection page. The "type" argument picks the title and description, and only the value
 * "modify" shows the age-change texts. The 15, 18 and 20 buttons each open
 * PurchaseLimitAgeConfirmFragment with that age in its arguments. The close icon finishes the
 * activity.
 */
package com.talnora.os.jp.ui.module.purchase;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.talnora.os.R;
import com.talnora.os.jp.ui.BaseFragment;

/**
 * 选择年龄页面
 */
public class PurchaseLimitAgeSelectFragment extends BaseFragment implements View.OnClickListener {

    /**
     * 页面类型，为 "modify" 时是修改年龄页面
     */
    public static final String TYPE_KEY = "type";

    /**
     * Set in initViews and filled in initData according to the page type.
     */
    TextView mTitle;
    TextView mDescription;
    @Override
    protected int getLayoutId() {
        return R.layout.e_jpui_fragment_purchase_limit_age_select;
    }

    @Override
    protected void initViews() {
        mTitle = (TextView) mView.findViewById(R.id.tv_purchase_limit_age_select_title);
        mDescription = (TextView) mView.findViewById(R.id.tv_purchase_limit_age_select_desc);
    }

    @Override
    protected void initData() {
        String type = "";
        if (getArguments() != null) {
            // getString returns null when the key is absent.
            type = getArguments().getString(TYPE_KEY);
        }

        // Any value other than exactly "modify", including null or "", shows the purchase-limit
        // texts.
        if (TextUtils.isEmpty(type) || !"modify".equals(type)) {
            mTitle.setText(R.string.ja_jp_title_purchase_limit);
            mDescription.setText(R.string.ja_jp_purchase_limit_desc);
        } else {
            mTitle.setText(R.string.ja_jp_title_purchase_modify_age);
            mDescription.setText(R.string.ja_jp_purchase_limit_age_modify_desc);
        }

        mView.findViewById(R.id.btn_purchase_limit_select_15).setOnClickListener(this);
        mView.findViewById(R.id.btn_purchase_limit_select_18).setOnClickListener(this);
        mView.findViewById(R.id.btn_purchase_limit_select_20).setOnClickListener(this);
        mView.findViewById(R.id.iv_purchase_limit_age_select_close).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        // The starting value matches the 20 button, so a view id not matched below would also send
        // 20.
        int age = 20;
        if (v.getId() == R.id.btn_purchase_limit_select_15) {
            age = 15;
        } else if (v.getId() == R.id.btn_purchase_limit_select_18) {
            age = 18;
        } else if (v.getId() == R.id.btn_purchase_limit_select_20) {
            age = 20;
        } else if (v.getId() == R.id.iv_purchase_limit_age_select_close) {
            finishActivity();
            // Returning here keeps the close icon from also opening the confirmation page.
            return;
        }

        PurchaseLimitAgeConfirmFragment purchaseLimitTipFragment = new PurchaseLimitAgeConfirmFragment();
        Bundle bundle = new Bundle();
        // The age goes under the confirm fragment's key, which its initData reads with 21 as the
        // default.
        bundle.putInt(PurchaseLimitAgeConfirmFragment.AGE_KEY, age);
        purchaseLimitTipFragment.setArguments(bundle);
        startFragment(purchaseLimitTipFragment, "purchaseAgeConfirm");
    }
}
