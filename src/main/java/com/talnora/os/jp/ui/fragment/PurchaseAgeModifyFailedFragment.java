/*
 * Final screen of the purchase-limit flow, opened when the limit is exceeded and the result does
 * not allow rebinding. Its single button closes the whole activity.
 */
package com.talnora.os.jp.ui.fragment;

import android.view.View;

import com.talnora.os.jp.ui.view.PurchaseAgeModifyFailedView;

/**
 * 修改年龄失败界面
 */
public class PurchaseAgeModifyFailedFragment extends BasePurchaseLimitFragment {

    PurchaseAgeModifyFailedView purchaseAgeModifyFailedView;

    @Override
    protected View getContentView() {
        return new PurchaseAgeModifyFailedView(mContext);
    }

    @Override
    protected void initViews() {
        purchaseAgeModifyFailedView = (PurchaseAgeModifyFailedView) mView;
    }

    @Override
    protected void initDatas() {

    }

    @Override
    protected void initListeners() {
        purchaseAgeModifyFailedView.getBtnOk().setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        // Unlike the cancel on PurchaseLimitReachedFragment, closing here does not call cancelPay
        // on the purchase-limit callback.
        if (v == purchaseAgeModifyFailedView.getBtnOk()) {
            finishActivity();
        }
    }
}
