/*
 * Second age confirmation, shown for the ages 15 and 18 that the first confirmation passes on. On
 * OK it asks the server for the purchase limit of the current user and game code. Depending on the
 * reply, it resumes payment through the shared purchase-limit callback, opens one of two notice
 * fragments, or cancels the payment. Cancel finishes the activity and then calls cancelPay on the
 * same callback.
 */
package com.talnora.os.jp.ui.module.purchase;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.os.R;
import com.talnora.os.jp.bean.PurchaseLimitBean;
import com.talnora.os.jp.callback.EfunPurchaseLimitQueryCallback;
import com.talnora.os.jp.control.ProxyManager;
import com.talnora.os.jp.control.RequestManager;
import com.talnora.os.jp.entrance.login.EfunLoginPlatform;
import com.talnora.os.jp.ui.BaseFragment;
import com.talnora.os.jp.ui.fragment.PurchaseAgeModifyFailedFragment;
import com.talnora.os.jp.ui.fragment.PurchaseLimitReachedFragment;

/**
 * 年龄再次确认页面，
 * 用户点击确定，查询购买限制，根据结果继续支付或跳转提示页面
 * 用户点击取消，关闭所有页面，取消支付
 */
public class PurchaseLimitAgeConfirmAgainFragment extends BaseFragment implements View.OnClickListener{

    public static final String AGE_KEY = "age";
    private int age = 0;
    private TextView mConfirmDesc;
    private TextView mTitle;

    @Override
    protected int getLayoutId() {
        return R.layout.e_jpui_fragment_purchase_limit_age_confirm_again;
    }

    @Override
    protected void initViews() {
        mTitle = (TextView) mView.findViewById(R.id.tv_purchase_limit_age_confirm_again_title);
        mConfirmDesc = (TextView) mView.findViewById(R.id.tv_purchase_limit_age_confirm_again_desc);
    }

    @Override
    protected void initData() {
        //取出上一个页面传递过来的年龄
        Bundle bundle = getArguments();
        // Reads with the first confirmation's key, which is also "age". The missing-key default is
        // 18. getArguments is dereferenced directly, so this fragment must be started with
        // arguments, as PurchaseLimitAgeConfirmFragment does.
        age = bundle.getInt(PurchaseLimitAgeConfirmFragment.AGE_KEY, 18);

        // An age other than 15 or 18 leaves the title and description text as the layout defines
        // them.
        if (age == 15) {
            mTitle.setText(R.string.ja_jp_title_purchase_confirm_15);
            mConfirmDesc.setText(R.string.ja_jp_purchase_age_confirm_again_desc_15);
        } else if (age == 18) {
            mTitle.setText(R.string.ja_jp_title_purchase_confirm_18);
            mConfirmDesc.setText(R.string.ja_jp_purchase_age_confirm_again_desc_18);
        }

        mView.findViewById(R.id.btn_purchase_limit_age_confirm_again_cancel).setOnClickListener(this);
        mView.findViewById(R.id.btn_purchase_limit_age_confirm_again_ok).setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_purchase_limit_age_confirm_again_cancel) {
            finishActivity();
            // The activity is finished first, then the shared callback is told to cancel the
            // payment.
            ProxyManager.getInstance().getPurchaseLimitCallback().cancelPay();
        } else if (view.getId() == R.id.btn_purchase_limit_age_confirm_again_ok) {
            //第一步：调用接口，查询购买限制
            RequestManager.getPurchaseLimit(getContext(), EfunLoginPlatform.mUid, EfunResourceUtil.findStringByName(getActivity(), "efunGameCode"), new EfunPurchaseLimitQueryCallback() {
                @Override
                public void onSuccess(PurchaseLimitBean mBean) {
                    // A null bean reaches no branch, so nothing is called and the page stays as it
                    // is.
                    if (null != mBean) {
                        // Only the code "e1000" takes the limit-check path; any other code goes to
                        // the toast-and-cancel branch below.
                        if ("e1000".equals((mBean.getCode()))) {
                            PurchaseLimitBean.DataBean data = mBean.getData();
                            if (null != data) {
                                // Payment may go on only when the product amount plus this month's
                                // spending does not exceed the age-range amount. For example, 3000
                                // + 2000 = 5000 against a limit of 5000 passes. 3000 + 2500 = 5500
                                // does not, and isCanRebind then chooses between the limit-reached
                                // page and the modify-failed page.
                                if (data.getProductOriginAmount() + data.getMonthlyConsumption() <= data.getAgeRangeAmount()) {
                                    //第二步：返回继续支付
                                    ProxyManager.getInstance().getPurchaseLimitCallback().startPay();
                                    //第三步：关闭所有购买限制相关的页面
                                    finishActivity();//finish掉所有的页面
                                } else if (data.isCanRebind()) {
                                    //超过额度并且允许修改年龄范围，跳转到提示页面
                                    startFragment(new PurchaseLimitReachedFragment(), "purchaseLimitReached");
                                } else {
                                    //超过额度并且年龄范围不可以修改，提示
                                    startFragment(new PurchaseAgeModifyFailedFragment(), "purchaseAgeModifyFailed");
                                }
                            } else {
                                // A success code with no data is treated the same as a cancel.
                                EfunLogUtil.logD("返回结果data为空");
                                //data为空，按取消处理
                                ProxyManager.getInstance().getPurchaseLimitCallback().cancelPay();
                                finishActivity();//finish掉所有购买限制相关的页面
                            }
                        } else {
                            // Shows the server's message, cancels the payment, and closes the
                            // flow.
                            Toast.makeText(mContext, mBean.getMessage(), Toast.LENGTH_SHORT).show();
                            ProxyManager.getInstance().getPurchaseLimitCallback().cancelPay();
                            finishActivity();
                        }
                    }

                }

                @Override
                public void onFailed(String error) {
                    // The failure is logged and the payment is cancelled; finishActivity is not
                    // called on this path.
                    EfunLogUtil.logD(error);
                    //请求失败，按取消处理
                    ProxyManager.getInstance().getPurchaseLimitCallback().cancelPay();
                }
            });
        }
    }
}
