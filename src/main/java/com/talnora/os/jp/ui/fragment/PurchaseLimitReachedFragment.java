package com.talnora.os.jp.ui.fragment;

import android.view.View;

import com.talnora.os.jp.ui.view.PurchaseLimitReachedView;

/**
 * 达到限额
 */
public class PurchaseLimitReachedFragment extends BasePurchaseLimitFragment {

    PurchaseLimitReachedView purchaseLimitReachedView;

    @Override
    protected View getContentView() {
        return new PurchaseLimitReachedView(mContext);
    }

    @Override
    protected void initViews() {
        purchaseLimitReachedView = (PurchaseLimitReachedView) mView;
    }

    @Override
    protected void initDatas() {

    }

    @Override
    protected void initListeners() {
        purchaseLimitReachedView.getBtnModify().setOnClickListener(this);
        purchaseLimitReachedView.getBtnCancel().setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        if (v == purchaseLimitReachedView.getBtnModify()) {
            // Modify goes back to age selection, whose confirm step reports the new age before the
            // limit is queried again.
            startFragment(new PurchaseAgeModifyFragment(), "purchase_age_modify");
        } else if (v == purchaseLimitReachedView.getBtnCancel()) {
            // The activity is closed first, then the cancellation is passed to the inherited
            // efunPurchaseLimitCallback.
            finishActivity();
            efunPurchaseLimitCallback.cancelPay();
        }
    }
}
