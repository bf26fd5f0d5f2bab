/*
 * Shows the spending limit for an age band. On OK it queries the current limit for
 * EfunLoginPlatform.mUid and the string resource "efunGameCode". Within the limit, payment starts
 * and the activity closes. Over the limit, the result's rebind flag chooses between
 * PurchaseLimitReachedFragment and PurchaseAgeModifyFailedFragment. Error codes and request
 * failures are only logged, which leaves the user on this screen. Cancel closes the activity.
 */
package com.talnora.os.jp.ui.fragment;

import android.view.View;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.os.jp.bean.PurchaseLimitBean;
import com.talnora.os.jp.callback.EfunPurchaseLimitQueryCallback;
import com.talnora.os.jp.control.ProxyManager;
import com.talnora.os.jp.control.RequestManager;
import com.talnora.os.jp.entrance.login.EfunLoginPlatform;
import com.talnora.os.jp.ui.view.PurchaseConfirmView;

/**
 * 限额信息确认界面
 */
public class PurchaseConfirmFragment extends BasePurchaseLimitFragment {

    /**
     * Holds the PurchaseConfirmView built in getContentView, despite the field's name.
     */
    PurchaseConfirmView purchaseAgeConfirmView;

    /**
     * Falls back to 20 when no "ageFlag" argument arrives. It is used only to build the view, not
     * in the query.
     */
    int ageFlag = 20;

    @Override
    protected View getContentView() {
        if (getArguments() != null) {
            ageFlag = getArguments().getInt("ageFlag", 20);
        }

        return new PurchaseConfirmView(mContext,ageFlag);
    }

    @Override
    protected void initViews() {
        purchaseAgeConfirmView = (PurchaseConfirmView) mView;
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
            //确认按钮
            RequestManager.getPurchaseLimit(mContext, EfunLoginPlatform.mUid,
                    EfunResourceUtil.findStringByName(getActivity(), "efunGameCode"),
                    new EfunPurchaseLimitQueryCallback() {

                        @Override
                        public void onSuccess(PurchaseLimitBean result) {
                           //查询限额成功
                            if (result != null) {
                                switch (result.getCode()){
                                    case "e1000"://返回成功
                                        PurchaseLimitBean.DataBean data = result.getData();
                                        if(data != null){
                                            // Payment goes ahead when monthly spending plus the
                                            // item's original price stays within the age-band
                                            // amount. For example, 4000 spent plus a 1000 item
                                            // against a 5000 limit is equal, so it passes; 4001
                                            // spent would not.
                                            if(data.getMonthlyConsumption()+data.getProductOriginAmount()<=data.getAgeRangeAmount()){//若月消费加商品原始金额小于等于年龄段限额
                                                ProxyManager.getInstance().getPurchaseLimitCallback().startPay();
                                                finishActivity();
                                            }else{
                                                // canRebind picks the over-limit screen. True offers
                                                // to modify the age, and false shows the final
                                                // failure screen.
                                                if(result.getData().isCanRebind()){
                                                    startFragment(new PurchaseLimitReachedFragment(),"purchase_limit_reached");
                                                }else{
                                                    startFragment(new PurchaseAgeModifyFailedFragment(),"purchase_age_modify_failed");
                                                }
                                            }
                                        }else{
                                            EfunLogUtil.logD("返回结果data为空");
                                        }
                                        break;
                                    // The codes e1001 to e1003 are only logged. No callback is
                                    // told, and the screen stays open.
                                    case "e1001":
                                        EfunLogUtil.logD("服务器处理失败");
                                        break;
                                    case "e1002":
                                        EfunLogUtil.logD("参数有错误，请检查参数正确性");
                                        break;
                                    case "e1003":
                                        EfunLogUtil.logD("服务器错误");
                                        break;
                                    default:
                                        //返回其他code
                                        if (result.getMessage() != null) {
                                            EfunLogUtil.logD(result.getMessage());
                                        } else {
                                            EfunLogUtil.logD("未知错误");
                                        }
                                        break;

                                }

                            }
                        }

                        @Override
                        public void onFailed(String msg) {
                            //查询支付限额失败
                            EfunLogUtil.logD(msg);
                        }
                    });


        } else if (v == purchaseAgeConfirmView.getBtnCancel()) {
            // Cancel closes the activity without calling cancelPay, unlike the cancel on
            // PurchaseLimitReachedFragment.
            finishActivity();
        }
    }
}
