/*
 * Lets the user pick a new age band. Each button opens PurchaseAgeConfirmFragment under
 * "purchase_age_confirm", with "ageFlag" set to 15, 18 or 20. That screen then reports the age and
 * continues the purchase check.
 */
package com.talnora.os.jp.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.talnora.os.jp.ui.view.PurchaseAgeModifyView;

/**
 * 修改年龄界面
 */
public class PurchaseAgeModifyFragment extends BasePurchaseLimitFragment {

    PurchaseAgeModifyView purchaseAgeModifyView;

    @Override
    protected View getContentView() {
        return new PurchaseAgeModifyView(mContext);
    }

    @Override
    protected void initViews() {
        purchaseAgeModifyView = (PurchaseAgeModifyView) mView;

    }

    @Override
    protected void initDatas() {

    }

    @Override
    protected void initListeners() {
        purchaseAgeModifyView.getBtn15().setOnClickListener(this);
        purchaseAgeModifyView.getBtn18().setOnClickListener(this);
        purchaseAgeModifyView.getBtn20().setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // A click from any other view still navigates, but with no "ageFlag", so the confirm
        // screen uses its default of 20.
        Bundle bundle = new Bundle();
        PurchaseAgeConfirmFragment fragment = new PurchaseAgeConfirmFragment();
        if (v == purchaseAgeModifyView.getBtn15()) {
            bundle.putInt("ageFlag", 15);
        } else if (v == purchaseAgeModifyView.getBtn18()) {
            bundle.putInt("ageFlag", 18);
        } else if (v == purchaseAgeModifyView.getBtn20()) {
            bundle.putInt("ageFlag", 20);
        }
        fragment.setArguments(bundle);
        startFragment(fragment, "purchase_age_confirm");
    }
}
