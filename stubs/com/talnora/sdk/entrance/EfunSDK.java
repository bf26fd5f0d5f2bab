// Stand-in for the outside SDK's facade (com.talnora.sdk.entrance.EfunSDK) that the game bridge
// (org.cocos2dx.lua.PfHandlerImp) calls. It hands each call on to this project's
// EfunLoginPlatform, or to the service stand-ins:
//   initial -> EfunLoginPlatform.init; then starts the Firebase stand-in
//              (FirebaseInstanceId.initialize: a new token starts the token refresh);
//   efunLogin -> login; getGameInhertitCode -> generateInheritCode;
//   efunUnbindAccount -> unBindAccount (the game's callback gets code 1000, the server's success
//              code, with the message; or onUnbindFailed);
//   efunPay -> checkPurchaseLimit(uid, game code, product id): startPay -> BillingStandIn
//              (answers unpaid), cancelPay -> the entity's onPayFailure;
//   efunLogout -> the entity's afterLogout();
//   efunOpenWebPage -> the entity's page on the login server stand-in (base: config string
//              efunLoginPreferredUrl) in a plain WebView in a Dialog; onFinish() when it closes;
//   efunShare -> no share service: records the entity and answers from it (onShareSuccess or
//              onShareFail): the Facebook picture share with a bitmap that is not null, the
//              Facebook link share with a share URL, the Twitter share with a URL or text, or a
//              picture path naming a file that exists, succeed; anything else fails;
//   efunTrackEvent -> records the event; efunPushScheduleLocal -> records it and sets an alarm
//              that shows a local notification (LocalPushReceiver) after the wait time (seconds);
//   lifecycle calls -> only logged.
// What it is given is kept in the public static lists below for tests, and logged.
package com.talnora.sdk.entrance;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.firebase.iid.FirebaseInstanceId;
import com.talnora.core.callback.EfunPayCallBack;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.os.jp.callback.EfunPurchaseLimitCallback;
import com.talnora.os.jp.callback.EfunUnBindCallBack;
import com.talnora.os.jp.entrance.login.EfunLoginPlatform;
import com.talnora.sdk.callback.EfunShareCallback;
import com.talnora.sdk.callback.EfunUnbindAccountCallback;
import com.talnora.sdk.callback.EfunWebviewCallback;
import com.talnora.sdk.entrance.entity.EfunLoginEntity;
import com.talnora.sdk.entrance.entity.EfunLogoutEntity;
import com.talnora.sdk.entrance.entity.EfunPayEntity;
import com.talnora.sdk.entrance.entity.EfunPushEntity;
import com.talnora.sdk.entrance.entity.EfunShareEntity;
import com.talnora.sdk.entrance.entity.EfunTrackingEventEntity;
import com.talnora.sdk.entrance.entity.EfunUnbindAccountEntity;
import com.talnora.sdk.entrance.entity.EfunWebPageEntity;
import com.talnora.sdk.pay.BillingStandIn;
import com.talnora.sdk.push.LocalPushReceiver;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class EfunSDK {
    private static final String TAG = "EfunSDKStandIn";
    /** The code the unbind callback gets on success: the login server's success code. */
    public static final int UNBIND_SUCCESS_CODE = 1000;

    /** Tracking events given to efunTrackEvent. */
    public static final List<EfunTrackingEventEntity> TRACKED_EVENTS =
            Collections.synchronizedList(new ArrayList<EfunTrackingEventEntity>());
    /** Share requests given to efunShare. */
    public static final List<EfunShareEntity> SHARES =
            Collections.synchronizedList(new ArrayList<EfunShareEntity>());
    /** Local pushes given to efunPushScheduleLocal. */
    public static final List<EfunPushEntity> LOCAL_PUSHES =
            Collections.synchronizedList(new ArrayList<EfunPushEntity>());
    /** URLs opened by efunOpenWebPage. */
    public static final List<String> OPENED_PAGES = Collections.synchronizedList(new ArrayList<String>());

    private static EfunSDK instance;
    private static Context receiverRegisteredOn;

    public static synchronized EfunSDK getInstance() {
        if (instance == null) instance = new EfunSDK();
        return instance;
    }

    public void initial(Activity activity) {
        Log.i(TAG, "initial");
        EfunLoginPlatform.init(activity);
        FirebaseInstanceId.initialize(activity);
    }

    public void efunLogin(Activity activity, EfunLoginEntity entity) {
        Log.i(TAG, "efunLogin autoLogin=" + entity.isAutoLogin());
        EfunLoginPlatform.login(activity, entity.getLoginListener());
    }

    public void getGameInhertitCode(Activity activity) {
        Log.i(TAG, "getGameInhertitCode");
        EfunLoginPlatform.generateInheritCode(activity);
    }

    public void efunUnbindAccount(Activity activity, EfunUnbindAccountEntity entity) {
        Log.i(TAG, "efunUnbindAccount");
        final EfunUnbindAccountCallback callback = entity.getCallback();
        EfunLoginPlatform.unBindAccount(activity, new EfunUnBindCallBack() {
            @Override
            public void onUnbindSuccess(String message) {
                if (callback != null) callback.onUnbindSuccess(UNBIND_SUCCESS_CODE, message);
            }

            @Override
            public void onUnBindFail(String message) {
                if (callback != null) callback.onUnbindFailed(message);
            }
        });
    }

    public void efunPay(final Activity activity, final EfunPayEntity entity) {
        Log.i(TAG, "efunPay " + entity);
        EfunLoginPlatform.checkPurchaseLimit(activity, EfunLoginPlatform.mUid,
                EfunResConfiguration.getGameCode(activity), entity.getProductId(),
                new EfunPurchaseLimitCallback() {
                    @Override
                    public void startPay() {
                        BillingStandIn.startPay(activity, entity);
                    }

                    @Override
                    public void cancelPay() {
                        Log.i(TAG, "pay cancelled by the purchase limit check");
                        EfunPayCallBack callBack = entity.getCallBack();
                        if (callBack == null) return;
                        Bundle extras = new Bundle();
                        extras.putString("productId", entity.getProductId());
                        extras.putString("orderId", entity.getOrderId());
                        extras.putString("message", "cancelled by the purchase limit check");
                        callBack.onPayFailure(extras);
                    }
                });
    }

    public void efunLogout(Activity activity, EfunLogoutEntity entity) {
        Log.i(TAG, "efunLogout");
        if (entity.getLogoutListener() != null) entity.getLogoutListener().afterLogout();
    }

    public void efunOpenWebPage(Activity activity, EfunWebPageEntity entity) {
        final EfunWebviewCallback callback = entity.getCallback();
        String base = EfunResConfiguration.efunGetConfigUrl(activity, "efunLoginPreferredUrl");
        if (TextUtils.isEmpty(base)) {
            Log.w(TAG, "efunOpenWebPage: no efunLoginPreferredUrl configured, nothing to show");
            if (callback != null) callback.onFinish();
            return;
        }
        Uri.Builder uri = Uri.parse(base + entity.getPath()).buildUpon();
        for (Map.Entry<String, String> p : entity.getParams().entrySet()) {
            uri.appendQueryParameter(p.getKey(), p.getValue());
        }
        String url = uri.build().toString();
        OPENED_PAGES.add(url);
        Log.i(TAG, "efunOpenWebPage " + url);

        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        Button close = new Button(activity);
        close.setText("閉じる");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        final WebView webView = new WebView(activity);
        webView.setWebViewClient(new WebViewClient());
        root.addView(close, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        dialog.setContentView(root);
        dialog.setCancelable(true);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                Log.i(TAG, "web page closed");
                webView.destroy();
                if (callback != null) callback.onFinish();
            }
        });
        webView.loadUrl(url);
        dialog.show();
    }

    public void efunShare(Activity activity, final EfunShareEntity entity) {
        SHARES.add(entity);
        final boolean shared = canShare(entity);
        Log.i(TAG, "efunShare " + entity + (shared ? " -> success" : " -> failure"));
        final EfunShareCallback callback = entity.getCallback();
        if (callback == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Bundle extras = new Bundle();
                if (shared) {
                    callback.onShareSuccess(extras);
                } else {
                    extras.putString("message", "nothing to share");
                    callback.onShareFail(extras);
                }
            }
        });
    }

    private static boolean canShare(EfunShareEntity entity) {
        switch (String.valueOf(entity.getShareType())) {
            case EfunShareEntity.FACEBOOK_LOCAL_PICTURE:
                if (entity.getBitmaps() == null) return false;
                for (Bitmap bitmap : entity.getBitmaps()) {
                    if (bitmap != null) return true;
                }
                return false;
            case EfunShareEntity.FACEBOOK_ONLINE:
                return !TextUtils.isEmpty(entity.getUrl());
            case EfunShareEntity.TWITTER:
                return !TextUtils.isEmpty(entity.getUrl()) || !TextUtils.isEmpty(entity.getDescription())
                        || (!TextUtils.isEmpty(entity.getPicturePath()) && new File(entity.getPicturePath()).isFile());
            default:
                return false;
        }
    }

    public void efunTrackEvent(Activity activity, EfunTrackingEventEntity entity) {
        TRACKED_EVENTS.add(entity);
        Log.i(TAG, "efunTrackEvent " + entity);
    }

    public void efunPushScheduleLocal(Activity activity, EfunPushEntity entity) {
        LOCAL_PUSHES.add(entity);
        Log.i(TAG, "efunPushScheduleLocal " + entity);
        Context app = activity.getApplicationContext();
        registerPushReceiver(app);
        Intent intent = new Intent(LocalPushReceiver.ACTION).setPackage(app.getPackageName())
                .putExtra(LocalPushReceiver.EXTRA_KEY, entity.getKey())
                .putExtra(LocalPushReceiver.EXTRA_TITLE, entity.getTitle())
                .putExtra(LocalPushReceiver.EXTRA_BODY, entity.getBody());
        int flags = PendingIntent.FLAG_UPDATE_CURRENT
                | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0);
        int requestCode = entity.getKey() == null ? 0 : entity.getKey().hashCode();
        PendingIntent pending = PendingIntent.getBroadcast(app, requestCode, intent, flags);
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        if (alarms != null) {
            alarms.set(AlarmManager.RTC_WAKEUP,
                    System.currentTimeMillis() + entity.getWaitTime() * 1000L, pending);
        }
    }

    private static synchronized void registerPushReceiver(Context app) {
        if (receiverRegisteredOn == app) return;
        IntentFilter filter = new IntentFilter(LocalPushReceiver.ACTION);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            app.registerReceiver(new LocalPushReceiver(), filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            app.registerReceiver(new LocalPushReceiver(), filter);
        }
        receiverRegisteredOn = app;
    }

    private static void lifecycle(String name, Activity activity) {
        Log.d(TAG, name + ":" + (activity == null ? "null" : activity.getClass().getName()));
    }

    public void onCreate(Activity activity, Bundle savedInstanceState) {
        lifecycle("onCreate", activity);
    }

    public void onResume(Activity activity) {
        lifecycle("onResume", activity);
    }

    public void onStart(Activity activity) {
        lifecycle("onStart", activity);
    }

    public void onRestart(Activity activity) {
        lifecycle("onRestart", activity);
    }

    public void onPause(Activity activity) {
        lifecycle("onPause", activity);
    }

    public void onStop(Activity activity) {
        lifecycle("onStop", activity);
    }

    public void onDestroy(Activity activity) {
        lifecycle("onDestroy", activity);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        lifecycle("onActivityResult(" + requestCode + "," + resultCode + ")", activity);
    }
}
