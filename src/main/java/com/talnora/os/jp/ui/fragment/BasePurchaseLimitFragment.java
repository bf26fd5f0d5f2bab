/*
 * Base for purchase-limit pages: on attach it copies the purchase-limit callback from ProxyManager
 * into a protected field, which stays null when the host is not a PageContainer.
 */
package com.talnora.os.jp.ui.fragment;

import android.app.Activity;

import com.talnora.os.jp.callback.EfunPurchaseLimitCallback;
import com.talnora.os.jp.control.ProxyManager;
import com.talnora.os.jp.ui.PageContainer;

public abstract class BasePurchaseLimitFragment extends BaseFragment {
    protected EfunPurchaseLimitCallback efunPurchaseLimitCallback;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof PageContainer) {

            efunPurchaseLimitCallback = ProxyManager.getInstance().getPurchaseLimitCallback();
        }

    }


}
