/*
 * Shows the start screen of the login flow: a blinking "tap to start" image, a button that leads
 * to the third-party login notice, and a support button that opens an email chooser filled in with
 * device and app version details. Tapping the container resumes the last login type stored in
 * Efun.db. For twitter, google, line and dmm, the saved third-party id is checked with the server;
 * "mac" and any unknown value go through the device login in macLogin. Each success path saves the
 * login type, passes the server result to EfunLoginPlatform.setLoginParams, reports
 * LoginParameters to the listener held by ProxyManager and closes the activity. Failures only show
 * a toast. On first use, a one-time bind tips dialog is shown.
 */
package com.talnora.os.jp.ui.module.login;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.talnora.core.db.EfunDatabase;
import com.talnora.core.tools.EfunLocalUtil;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.core.tools.PermissionUtil;
import com.talnora.os.R;
import com.talnora.os.jp.bean.LoginResultBean;
import com.talnora.os.jp.callback.EfunThirdLoginCallback;
import com.talnora.os.jp.control.ProxyManager;
import com.talnora.os.jp.control.RequestManager;
import com.talnora.os.jp.entrance.login.EfunLoginPlatform;
import com.talnora.os.jp.ui.BaseFragment;
import com.talnora.platform.login.comm.bean.LoginParameters;

public class LoginFragment extends BaseFragment implements View.OnClickListener {

    Button mThirdLoginButton;
    Button mSupportButton;
    ImageView mTapToStart;
    RelativeLayout mContainer;
    /**
     * Kept so onDestroyView can cancel the blink started in initData.
     */
    ObjectAnimator mTapToStartAnimator;

    @Override
    protected int getLayoutId() {
        return R.layout.e_jpui_fragment_login;
    }

    @Override
    protected void initViews() {
        mThirdLoginButton = (Button) mView.findViewById(R.id.btn_login_third_login);
        mSupportButton = (Button) mView.findViewById(R.id.btn_login_third_support);
        mTapToStart = (ImageView)mView.findViewById(R.id.iv_login_tap_to_start);
        mContainer = (RelativeLayout)mView.findViewById(R.id.rl_login_container);
        // In landscape this removes mSupportButton and adds it back. It is the same view object,
        // so the click listener bound in initData still applies to it.
        initCsButtonPosition();
        showBindTipsDialog();
    }

    @Override
    protected void initData() {
        //初始化Tap to start闪烁动画
        ObjectAnimator animator = ObjectAnimator.ofFloat(mTapToStart, "alpha", 1.0f, 0.4f);
        animator.setDuration(1500);
        animator.setRepeatCount(999999999);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.start();
        mTapToStartAnimator = animator;
        //给按钮绑定点击事件
        mSupportButton.setOnClickListener(this);
        mThirdLoginButton.setOnClickListener(this);
        mContainer.setOnClickListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The blink runs almost for ever: it stops with its view, and initData starts it again
        // with the next one.
        mTapToStartAnimator.cancel();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_login_third_login) {
            startFragment(new ThirdLoginDescFragment(), "inheritNotice");
        } else if (v.getId() == R.id.btn_login_third_support) {
            // The template is filled with the device model, the Android release and the app
            // version name, so each support mail carries those details.
            String template = getString(R.string.ja_jp_login_support_template_text,
                    Build.MODEL,
                    Build.VERSION.RELEASE,
                    EfunLocalUtil.getVersionName(v.getContext()));
            Intent email = new Intent(Intent.ACTION_SENDTO);
            // ACTION_SENDTO with a bare mailto: URI limits the chooser to apps that handle email.
            email.setData(Uri.parse("mailto:"));
            String mCsEmail = ProxyManager.getInstance().getEmail();
            EfunLogUtil.logD("调用系统邮箱，客服邮箱： " + mCsEmail);
            // Without a configured support address, the recipient field is left empty for the user
            // to fill in.
            if(!TextUtils.isEmpty(mCsEmail))
                email.putExtra(Intent.EXTRA_EMAIL, new String[]{mCsEmail});
            email.putExtra(Intent.EXTRA_TEXT, template);
            startActivity(Intent.createChooser(email, getString(R.string.ja_jp_login_support_select_title)));
        } else if (v.getId() == R.id.rl_login_container) {
            // Both values are written by the success callbacks below; the id is passed on only for
            // the four third-party types.
            final String type = EfunDatabase.getSimpleString(mContext, "Efun.db", "login_type_key");
            String thirdPlateId = EfunDatabase.getSimpleString(mContext, "Efun.db", "thirdLoginId");
            // The four third-party cases make the identical call with the stored type, "efun" and
            // true. "mac" and any unrecognised stored value go to the device login.
            switch (type) {
                case "twitter":
                    RequestManager.checkThirdPlatformHasBindEfun(mContext, thirdPlateId, type, "efun", true, mLoginCallback);
                    break;
                case "mac":
                    macLogin();
                    break;
                case "google":
                    RequestManager.checkThirdPlatformHasBindEfun(mContext, thirdPlateId, type, "efun", true, mLoginCallback);
                    break;
                case "line":
                    RequestManager.checkThirdPlatformHasBindEfun(mContext, thirdPlateId, type, "efun", true, mLoginCallback);
                    break;
                case "dmm":
                    RequestManager.checkThirdPlatformHasBindEfun(mContext, thirdPlateId, type, "efun", true, mLoginCallback);
                    break;
                default:
                    macLogin();
            }
        }
    }

    /**
     * Shared by all four third-party cases. It stores the login type and third-party id that the
     * server reports, so the next tap on the container resumes the same kind of account.
     */
    private EfunThirdLoginCallback mLoginCallback = new EfunThirdLoginCallback() {
        @Override
        public void onSuccess(LoginResultBean loginResultBean) {
            EfunDatabase.saveSimpleInfo(mContext, "Efun.db", "login_type_key", loginResultBean.getLoginType());
            EfunDatabase.saveSimpleInfo(mContext, "Efun.db", "thirdLoginId", loginResultBean.getThirdPlateId());
            String thirdPlateId = loginResultBean.getThirdPlateId();
            // Timestamp and user id are turned into strings by concatenating an empty string
            // before going to setLoginParams, while LoginParameters below receives the raw values.
            String timestamp = loginResultBean.getTimestamp() + "";
            String sign = loginResultBean.getSign();
            String userId = loginResultBean.getUserid() + "";
            EfunLoginPlatform.setLoginParams(mContext, userId, thirdPlateId, timestamp, sign, loginResultBean.getLoginType());
            // The server result is copied into LoginParameters field by field. The same mapping
            // appears in the mac callback and in ThirdLoginSuccessFragment, so a field added in
            // one place should be added in all of them.
            LoginParameters parameters = new LoginParameters();
            parameters.setCode(loginResultBean.getCode());
            parameters.setMessage(loginResultBean.getMessage());
            parameters.setEmailMsn(loginResultBean.getEmailMsn());
            parameters.setLoginType(loginResultBean.getLoginType());
            parameters.setRegion(loginResultBean.getRegion());
            parameters.setStatus(loginResultBean.getStatus());
            parameters.setSign(loginResultBean.getSign());
            parameters.setThirdPlateId(loginResultBean.getThirdPlateId());
            parameters.setUserId(loginResultBean.getUserid());
            parameters.setUserIconUrl(loginResultBean.getUserIconUrl());
            parameters.setTimestamp(loginResultBean.getTimestamp());
            ProxyManager.getInstance().getEfunLoginListener().onFinishLoginProcess(parameters);
            // The activity is closed only after the listener has been given the result.
            finishActivity();
        }

        @Override
        public void onFailed(String failMsg) {
            // On failure the user stays on this screen and nothing is saved.
            Toast.makeText(mContext, failMsg, Toast.LENGTH_SHORT).show();
        }
    };

    private void macLogin() {
        // A one-element array lets the dialog's anonymous listener write the flag, since captured
        // locals must be effectively final.
        final boolean[] isGetPermission = {false};
        // Devices for which isPrivateUUID holds skip the storage permission check entirely.
        if (EfunLocalUtil.isPrivateUUID(mContext)) {
            isGetPermission[0] = true;
        } else if (!PermissionUtil.hasSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            AlertDialog dialog = new AlertDialog.Builder(mContext)
                    .setMessage(R.string.ja_jp_dialog_permission_content)
                    .setCancelable(false)
                    .setPositiveButton(R.string.ja_jp_dialog_permission_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // mContext is cast to Activity for the permission request, so this
                            // fragment must be attached to an Activity; 21 is the request code
                            // passed along.
                            if (PermissionUtil.requestPermissions_STORAGE((Activity) mContext, 21)) {
                                isGetPermission[0] = true;
                            } else {
                                isGetPermission[0] = false;
                            }
                        }
                    })
                    .create();
            dialog.show();
            // AlertDialog creates its buttons only when shown, so getButton is called after show()
            // to restyle the positive button.
            Button positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
            positiveButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);

        } else {
            isGetPermission[0] = true;
        }

        if (isGetPermission[0]) {
            RequestManager.macLogin(mContext, new EfunThirdLoginCallback() {
                @Override
                public void onSuccess(LoginResultBean loginResultBean) {
                    // The type is stored as "mac" whatever the server reports, and thirdLoginId is
                    // left as it was.
                    EfunDatabase.saveSimpleInfo(mContext, "Efun.db", "login_type_key", "mac");
                    String thirdPlateId = loginResultBean.getThirdPlateId();
                    String timestamp = loginResultBean.getTimestamp() + "";
                    String sign = loginResultBean.getSign();
                    String userId = loginResultBean.getUserid() + "";
                    EfunLoginPlatform.setLoginParams(mContext, userId, thirdPlateId, timestamp, sign, "mac");
                    // Without a registered listener, the result is only logged, but the activity
                    // still finishes.
                    if (ProxyManager.getInstance().getEfunLoginListener() != null) {
                        LoginParameters parameters = new LoginParameters();
                        parameters.setCode(loginResultBean.getCode());
                        parameters.setMessage(loginResultBean.getMessage());
                        parameters.setEmailMsn(loginResultBean.getEmailMsn());
                        parameters.setLoginType(loginResultBean.getLoginType());
                        parameters.setRegion(loginResultBean.getRegion());
                        parameters.setStatus(loginResultBean.getStatus());
                        parameters.setSign(loginResultBean.getSign());
                        parameters.setThirdPlateId(loginResultBean.getThirdPlateId());
                        parameters.setUserId(loginResultBean.getUserid());
                        parameters.setUserIconUrl(loginResultBean.getUserIconUrl());
                        parameters.setTimestamp(loginResultBean.getTimestamp());
                        ProxyManager.getInstance().getEfunLoginListener().onFinishLoginProcess(parameters);
                    } else {
                        EfunLogUtil.logE("ProxyManager.getInstance().getEfunLoginListener() is null");
                    }
                    finishActivity();
                }

                @Override
                public void onFailed(String failMsg) {
                    Toast.makeText(mContext, failMsg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * 横屏布局下，客服按钮的位置可配
     */
    private void initCsButtonPosition() {
        // Only the landscape layout is rearranged; in portrait the support button keeps the
        // placement from the layout file.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // The button is taken out and added back so it can take new RelativeLayout params
            // built from the configured position.
            mContainer.removeView(mSupportButton);
            RelativeLayout.LayoutParams supportLayoutParams;
            String position_real;
            // The position comes from a string resource. For example, "3" maps to BOTTOM_LEFT, and
            // any value other than "1" to "4" falls back to DEFAULT, the same as "2".
            String position = EfunResourceUtil.findStringByName(mContext, "efunJapanCsButtonPosition");
            // Every case builds the same 120 by 40 dp size; only position_real differs between
            // them.
            switch (position) {
                case "1":
                    //客服按钮 添加在 登录按钮之右
                    supportLayoutParams = new RelativeLayout.LayoutParams(dp2px(120), dp2px(40));
                    position_real = "TOP_LEFT";
                    break;
                case "2":
                    //客服按钮 添加在 登录按钮之下
                    supportLayoutParams = new RelativeLayout.LayoutParams(dp2px(120), dp2px(40));
                    position_real = "DEFAULT";
                    break;
                case "3":
                    //客服按钮 放在 左下
                    supportLayoutParams = new RelativeLayout.LayoutParams(dp2px(120), dp2px(40));
                    position_real = "BOTTOM_LEFT";
                    break;
                case "4":
                    //客服按钮 放在 右下
                    supportLayoutParams = new RelativeLayout.LayoutParams(dp2px(120), dp2px(40));
                    position_real = "BOTTOM_RIGHT";
                    break;
                default:
                    //默认 在第三方按钮之下
                    supportLayoutParams = new RelativeLayout.LayoutParams(dp2px(120), dp2px(40));
                    position_real = "DEFAULT";
                    break;
            }
            // TOP_LEFT places the button to the right of the third-party login button with 10 dp
            // top and left margins. DEFAULT places it below that button, and the two bottom cases
            // pin it to the parent's bottom edge.
            switch (position_real) {
                case "TOP_LEFT":
                    supportLayoutParams.addRule(RelativeLayout.RIGHT_OF, mThirdLoginButton.getId());
                    supportLayoutParams.leftMargin = dp2px(10);
                    supportLayoutParams.topMargin = dp2px(10);
                    break;
                case "BOTTOM_LEFT":
                    supportLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    supportLayoutParams.bottomMargin = dp2px(10);
                    supportLayoutParams.leftMargin = dp2px(10);
                    break;
                case "BOTTOM_RIGHT":
                    supportLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    supportLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
                    supportLayoutParams.bottomMargin = dp2px(10);
                    supportLayoutParams.rightMargin = dp2px(10);
                    break;
                default:
                    //默认 在第三方按钮之下
                    supportLayoutParams.addRule(RelativeLayout.BELOW, mThirdLoginButton.getId());
                    supportLayoutParams.topMargin = dp2px(10);
                    supportLayoutParams.leftMargin = dp2px(10);
                    break;
            }
            mContainer.addView(mSupportButton, supportLayoutParams);
        }
    }

    /**
     * Converts density-independent pixels with the current display metrics and truncates the
     * result. For example, 120 dp at a density of 2.0 gives 240 px, and 10 dp at 1.5 gives 15 px.
     */
    private int dp2px(float dp) {
        return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }



    /**
     * Shows the bind tips once. The flag is saved only in the OK click handler, and
     * setCancelable(false) means the dialog cannot be closed without tapping OK, so it keeps
     * appearing until the user acknowledges it.
     */
    private void showBindTipsDialog() {
        String key = "isShowBindTipsDialog";
        if (!EfunDatabase.getSimpleBoolean(mContext, "Efun.db", key)) {
            AlertDialog dialog = new AlertDialog.Builder(mContext)
                    .setMessage(R.string.ja_jp_login_bind_dialog_tips)
                    .setCancelable(false)
                    .setPositiveButton(R.string.ja_jp_dialog_permission_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            EfunDatabase.saveSimpleInfo(mContext, "Efun.db", key, true);
                            dialog.dismiss();
                        }
                    })
                    .create();
            dialog.show();
            Button positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
            positiveButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        }
    }
}
