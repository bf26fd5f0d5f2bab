// Stand-in for the store billing the outside SDK would run after the purchase-limit check. There
// is no store here, so it answers UNPAID: startPay records the purchase and then calls the pay
// entity's onPayFailure(Bundle) on the main thread. Only a test's own call of setAnswerPaid(true)
// makes it answer onPaySuccess instead; the app, the example and no setting ever call it, and the
// default is false.
package com.talnora.sdk.pay;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.talnora.core.callback.EfunPayCallBack;
import com.talnora.sdk.entrance.entity.EfunPayEntity;

public final class BillingStandIn {
    private static final String TAG = "BillingStandIn";

    private static volatile boolean answerPaid = false;
    private static volatile EfunPayEntity lastPurchase;

    private BillingStandIn() {
    }

    /** Tests only: true makes the next purchases answer paid. */
    public static void setAnswerPaid(boolean paid) {
        answerPaid = paid;
    }

    /** The last purchase asked for, or null. */
    public static EfunPayEntity getLastPurchase() {
        return lastPurchase;
    }

    public static void startPay(Activity activity, final EfunPayEntity entity) {
        lastPurchase = entity;
        final boolean paid = answerPaid;
        Log.i(TAG, "startPay " + entity + " -> " + (paid ? "paid (test setting)" : "unpaid"));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                EfunPayCallBack callBack = entity == null ? null : entity.getCallBack();
                if (callBack == null) return;
                Bundle extras = new Bundle();
                extras.putString("productId", entity.getProductId());
                extras.putString("orderId", entity.getOrderId());
                if (paid) {
                    callBack.onPaySuccess(extras);
                } else {
                    extras.putString("message", "not paid: no billing service here");
                    callBack.onPayFailure(extras);
                }
            }
        });
    }
}
