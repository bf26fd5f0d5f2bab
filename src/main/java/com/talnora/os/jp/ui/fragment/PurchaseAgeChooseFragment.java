/*
 * Age selection screen in the purchase-limit flow. Each of the three buttons opens
 * PurchaseAgeConfirmFragment under "purchase_age_confirm", with the chosen age stored in its
 * arguments as "ageFlag".
 */
package com.talnora.os.jp.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.talnora.os.jp.ui.view.PurchaseAgeChooseView;

/**
 * 年龄选择界面
 */
public class PurchaseAgeChooseFragment extends BasePurchaseLimitFragment {

    private PurchaseAgeChooseView purchaseAgeChooseView;

    @Override
    protected View getContentView() {
        return new PurchaseAgeChooseView(mContext);
    }

    @Override
    protected void initViews() {
        purchaseAgeChooseView = (PurchaseAgeChooseView) mView;
    }

    @Override
    protected void initDatas() {

    }

    @Override
    protected void initListeners() {
        purchaseAgeChooseView.getBtn15().setOnClickListener(this);
        purchaseAgeChooseView.getBtn18().setOnClickListener(this);
        purchaseAgeChooseView.getBtn20().setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Every click that reaches this point navigates, after the base handler has run. A click
        // from a view other than the three buttons leaves the Bundle without "ageFlag", and the
        // confirm screen then falls back to 20.
        Bundle bundle = new Bundle();
        PurchaseAgeConfirmFragment fragment = new PurchaseAgeConfirmFragment();
        if (v == purchaseAgeChooseView.getBtn15()) {
            bundle.putInt("ageFlag", 15);
        } else if (v == purchaseAgeChooseView.getBtn18()) {
            bundle.putInt("ageFlag", 18);
        } else if (v == purchaseAgeChooseView.getBtn20()) {
            bundle.putInt("ageFlag", 20);
        }
        fragment.setArguments(bundle);
        startFragment(fragment, "purchase_age_confirm");
    }
}
