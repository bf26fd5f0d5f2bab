/*
 * First age confirmation. It shows the text for the chosen age, and on OK it reports that age to
 * the server. If the reply code is "e1000", ages 20 and above close every page and resume payment
 * through the shared purchase-limit callback. Lower ages are passed on to
 * PurchaseLimitAgeConfirmAgainFragment. Cancel closes only this fragment, and any failure shows a
 * timeout toast and keeps the page open.
 */
package com.talnora.os.jp.ui.module.purchase;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.os.R;
import com.talnora.os.jp.callback.EfunPurchaseReportAgeCallback;
import com.talnora.os.jp.control.ProxyManager;
import com.talnora.os.jp.control.RequestManager;
import com.talnora.os.jp.ui.BaseFragment;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 年龄二次确认
 */
public class PurchaseLimitAgeConfirmFragment extends BaseFragment implements View.OnClickListener{

    public static final String AGE_KEY = "age";
    private TextView mAgeDesc;
    private int age = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.e_jpui_fragment_purchase_limit_age_confirm;
    }

    @Override
    protected void initViews() {
        mAgeDesc = (TextView) mView.findViewById(R.id.tv_purchase_limit_age_confirm_desc);
    }

    @Override
    protected void initData() {

        //取出上一个页面传递过来的年龄
        Bundle bundle = getArguments();
        // The missing-key default is 21, which shares the text for 20. Arguments must be set,
        // because bundle is used without a null check.
        age = bundle.getInt(AGE_KEY, 21);

        int ageId = 0;
        // Only 15, 18, 20 and 21 get a string. PurchaseLimitAgeSelectFragment sends only 15, 18 or
        // 20.
        switch (age) {
            case 15:
                ageId = R.string.ja_jp_content_purchase_age_confirm_15;
                break;
            case 18:
                ageId = R.string.ja_jp_content_purchase_age_confirm_18;
                break;
            case 20:
            case 21:
                ageId = R.string.ja_jp_content_purchase_age_confirm_20;
                break;
            default:
                break;
        }
        mAgeDesc.setText(ageId);
        mView.findViewById(R.id.btn_purchase_limit_age_confirm_cancel).setOnClickListener(this);
        mView.findViewById(R.id.btn_purchase_limit_age_confirm_ok).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_purchase_limit_age_confirm_cancel) {
            // Closes only this fragment, not the activity, and makes no callback, so the payment
            // is neither resumed nor cancelled here.
            finishFragment();
        } else if (v.getId() == R.id.btn_purchase_limit_age_confirm_ok) {
            //上报年龄
            RequestManager.reportPurchaseAgeRange(getContext(), age, new EfunPurchaseReportAgeCallback() {
                @Override
                public void onSuccess(String result) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // optString returns "" when "code" is missing, so a reply without a code
                        // goes to the error branch.
                        if ("e1000".equals((jsonObject.optString("code")))) {
                            //判断年龄是不是不低于20岁
                            if (age >= 20) {
                                //直接继续支付
                                finishActivity();//关闭所有图层
                                //回调成功结果
                                ProxyManager.getInstance().getPurchaseLimitCallback().startPay();
                            } else {
                                //跳转到再次确认页面
                                PurchaseLimitAgeConfirmAgainFragment purchaseLimitTipFragment = new PurchaseLimitAgeConfirmAgainFragment();
                                Bundle bundle = new Bundle();
                                // This class's AGE_KEY is "age", the same key the second
                                // confirmation reads.
                                bundle.putInt(AGE_KEY, age);
                                purchaseLimitTipFragment.setArguments(bundle);
                                startFragment(purchaseLimitTipFragment, "purchaseAgeConfirm");
                            }
                        } else {
                            // Any other code leaves the user on this page, so OK can be pressed
                            // again to retry the report.
                            Toast.makeText(mContext, R.string.ja_jp_notify_internet_time_out, Toast.LENGTH_SHORT).show();
                            EfunLogUtil.logD("something error : " +jsonObject.toString());
                        }
                    } catch (JSONException e) {
                        // Response text that is not valid JSON gets the same toast as a bad code.
                        Toast.makeText(mContext, R.string.ja_jp_notify_internet_time_out, Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailed() {
                    EfunLogUtil.logD("上报年龄失败");
                    Toast.makeText(mContext, R.string.ja_jp_notify_internet_time_out, Toast.LENGTH_SHORT).show();
                }
            });

        }
    }
}
