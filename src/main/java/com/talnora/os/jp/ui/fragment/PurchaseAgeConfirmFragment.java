/*
 * Confirms the chosen age and reports it through RequestManager.reportPurchaseAgeRange. The age
 * arrives in the arguments as "ageFlag" and is read in getContentView, because the view is built
 * with it. For 20 and above, a success code lets ProxyManager's purchase-limit callback start
 * payment and closes the activity. Below 20, a success moves to PurchaseConfirmFragment with the
 * same age. Cancel only calls finishFragment.
 */
package com.talnora.os.jp.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.os.jp.callback.EfunPurchaseReportAgeCallback;
import com.talnora.os.jp.control.ProxyManager;
import com.talnora.os.jp.control.RequestManager;
import com.talnora.os.jp.ui.view.PurchaseAgeConfirmView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 年龄确认界面
 */
public class PurchaseAgeConfirmFragment extends BasePurchaseLimitFragment {
    PurchaseAgeConfirmView purchaseAgeConfirmView;

    /**
     * Stays 20 when there are no arguments or no "ageFlag" key, so a missing age is handled as the
     * top band.
     */
    int ageFlag = 20;

    @Override
    protected View getContentView() {

        if (getArguments() != null) {
            ageFlag = getArguments().getInt("ageFlag", 20);
        }

        return new PurchaseAgeConfirmView(mContext, ageFlag);
    }

    @Override
    protected void initViews() {
        purchaseAgeConfirmView = (PurchaseAgeConfirmView) mView;
    }

    @Override
    protected void initDatas() {

    }

    @Override
    protected void initListeners() {
        purchaseAgeConfirmView.getBtnOk().setOnClickListener(this);
        purchaseAgeConfirmView.getBtnCancel().setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == purchaseAgeConfirmView.getBtnOk()) {

            // Any age of 20 or more is reported as exactly 20. For example, an ageFlag of 25 is
            // sent as 20, while 15 and 18 are sent unchanged.
            if (ageFlag >= 20) {
                RequestManager.reportPurchaseAgeRange(mContext, 20, new EfunPurchaseReportAgeCallback() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            JSONObject object = new JSONObject(result);
                            String code = object.optString("code");
                            // Only the code "e1000" counts as success. Any other code logs the
                            // server message if there is one and leaves the user on this screen.
                            if ("e1000".equals(code)) {
                                // getPurchaseLimitCallback is dereferenced without a check, so
                                // ProxyManager must hold the callback before this point.
                                ProxyManager.getInstance().getPurchaseLimitCallback().startPay();
                                finishActivity();
                            } else {
                                if (!TextUtils.isEmpty(object.optString("message"))) {
                                    EfunLogUtil.logD(object.optString("message"));
                                }
                            }
                        } catch (JSONException e) {
                            // Response text that cannot be parsed is only printed; no navigation
                            // happens.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailed() {
                        EfunLogUtil.logD("上报年龄失败");
                    }
                });
            } else {
                //上报年龄 成功后跳转
                RequestManager.reportPurchaseAgeRange(mContext, ageFlag, new EfunPurchaseReportAgeCallback() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            JSONObject object = new JSONObject(result);
                            String code = object.optString("code");
                            // On success, the same ageFlag is forwarded so that the limit
                            // confirmation view is built for that band.
                            if ("e1000".equals(code)) {

                                PurchaseConfirmFragment fragment = new PurchaseConfirmFragment();
                                Bundle bundle = new Bundle();
                                bundle.putInt("ageFlag", ageFlag);
                                fragment.setArguments(bundle);
                                startFragment(fragment, "purchase_confirm");
                            } else {
                                // A non-success code is logged with a fixed text. Unlike the
                                // branch for 20 and above, this branch ignores the server message.
                                EfunLogUtil.logD("上报年龄失败");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailed() {
                        // A failed request is only logged, and the user stays on this screen and
                        // can press OK again.
                        EfunLogUtil.logD("上报年龄失败");
                    }
                });
            }
        } else if (v == purchaseAgeConfirmView.getBtnCancel()) {
            finishFragment();
        }

    }
}
