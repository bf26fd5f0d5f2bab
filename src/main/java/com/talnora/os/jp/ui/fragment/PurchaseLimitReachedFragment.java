/*
 * Shown when a purchase would exceed the age-band limit and rebinding is allowed. Modify hands
 * over to the age selection screen in its "modify" form. Cancel closes the activity and tells the
 * purchase-limit callback to cancel the payment.
 */
package com.talnora.os.jp.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.talnora.os.jp.constant.Constants;
import com.talnora.os.jp.ui.module.purchase.PurchaseLimitAgeSelectFragment;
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
            // Modify opens the module age selection in its "modify" form, whose confirm step
            // reports the new age before the limit is queried again.
            PurchaseLimitAgeSelectFragment fragment = new PurchaseLimitAgeSelectFragment();
            Bundle bundle = new Bundle();
            bundle.putString(PurchaseLimitAgeSelectFragment.TYPE_KEY, "modify");
            fragment.setArguments(bundle);
            // This screen opens under Constants.FragmentTag.PURCHASE_CHOOSE_AGE, where the other
            // purchase screens use string literal tags.
            startFragment(fragment, Constants.FragmentTag.PURCHASE_CHOOSE_AGE);
        } else if (v == purchaseLimitReachedView.getBtnCancel()) {
            finishActivity();
            // efunPurchaseLimitCallback is inherited and used without a null check. cancelPay runs
            // after the close has been requested, so the caller is told of the cancel on this path
            // only.
            efunPurchaseLimitCallback.cancelPay();
        }
    }
}
