/*
 * Lists the third-party platforms the player can link (twitter, line, google, dmm) and decides
 * whether they may choose one, based on a server check of existing bindings. initData sets up
 * click listeners and calls RequestManager.checkHasBound for EfunLoginPlatform.mUid. Its callback
 * drops "alias" and "efun" from the returned platforms and passes the rest to setDescText.
 * setDescText either locks the screen to the platforms already bound or enables every icon and
 * fills in the explanation text. Tapping an icon opens BindConfirmFragment with that platform's
 * name under "bindType"; cancel and close end the hosting activity.
 */
package com.talnora.os.jp.ui.module.bind;

import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnora.os.R;
import com.talnora.os.jp.callback.EfunCheckHasBoundCallback;
import com.talnora.os.jp.control.RequestManager;
import com.talnora.os.jp.entrance.login.EfunLoginPlatform;
import com.talnora.os.jp.ui.BaseFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/***
 * 绑定方式列表Fragment
 */
public class BindFragment extends BaseFragment implements View.OnClickListener {
    LinearLayout mExplanationLayout;
    LinearLayout mThirdPlatformLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.e_jpui_fragment_bind;
    }

    @Override
    protected void initViews() {
        mExplanationLayout = (LinearLayout) mView.findViewById(R.id.ll_bind_content);
        mThirdPlatformLayout = (LinearLayout) mView.findViewById(R.id.ll_bind_third_platform_layout);
        initThirdPlatformLayout();
    }

    @Override
    protected void initData() {
        // 初始化按钮监听
        mView.findViewById(R.id.iv_bind_twitter).setOnClickListener(this);
        mView.findViewById(R.id.iv_bind_line).setOnClickListener(this);
        mView.findViewById(R.id.iv_bind_google).setOnClickListener(this);
        mView.findViewById(R.id.iv_bind_dmm).setOnClickListener(this);
        mView.findViewById(R.id.btn_bind_cancel).setOnClickListener(this);
        mView.findViewById(R.id.iv_bind_close).setOnClickListener(this);
        // 请求判断已经账号绑定的方式，不计入efun、alias账号
        RequestManager.checkHasBound(mContext, EfunLoginPlatform.mUid, new EfunCheckHasBoundCallback() {
            @Override
            public void onCheckFinished(String uid, String[] platform) {
                // Arrays.asList returns a fixed-size list, so it is copied into an ArrayList
                // before anything is removed. A null or empty result leaves the list empty, which
                // setDescText treats as "nothing bound yet".
                List<String> list = new ArrayList<>();
                if (platform != null && platform.length > 0) {
                    list.addAll(Arrays.asList(platform));
                    // remove(Object) drops only the first matching entry, so a repeated "alias" or
                    // "efun" would stay in the list and count as a binding.
                    list.remove("alias");
                    list.remove("efun");
                }
                setDescText(list);
            }
        });
    }

    /***
     * 按钮点击监听
     */
    @Override
    public void onClick(View v) {
        // Declared final and assigned exactly once in each branch. The cancel/close branch returns
        // before the variable is used.
        final String type;
        // 表示选择了三方登入图片
        if (v.getId() == R.id.iv_bind_twitter) {
            type = "twitter";
        } else if (v.getId() == R.id.iv_bind_line) {
            type = "line";
        } else if (v.getId() == R.id.iv_bind_google) {
            type = "google";
        } else if (v.getId() == R.id.iv_bind_dmm) {
            type = "dmm";
        } else if (v.getId() == R.id.btn_bind_cancel || v.getId() == R.id.iv_bind_close) {
            finishActivity();
            return;
        } else {
            // Any other view gets an empty type, which BindConfirmFragment's switch sends to its
            // default branch.
            type = "";
        }
        // 切换到绑定确认页面
        BindConfirmFragment fragment = new BindConfirmFragment();
        Bundle bundle = new Bundle();
        bundle.putString("bindType", type);
        fragment.setArguments(bundle);
        startFragment(fragment, "bindConfirm");
    }

    /***
     * 读取当前横竖屏方向
     */
    private void initThirdPlatformLayout() {
        int orientation = getResources().getConfiguration().orientation;
    }

    /***
     * 根据是否存在已经账号绑定的方式，设置界面描述信息和三方登入图片按钮的状态
     */
    private void setDescText(List<String> platformList) {
        // A non-empty list means some platform other than efun or alias is already bound. For
        // example, ["google"] makes every icon unclickable and hides all but google. It also hides
        // cancel, shows close and appends one bold black notice.
        if (!platformList.isEmpty()) { // 已绑定账号，除efun和alias之外还有其他绑定方式
            // 不可点击
            mView.findViewById(R.id.iv_bind_twitter).setClickable(false);
            mView.findViewById(R.id.iv_bind_line).setClickable(false);
            mView.findViewById(R.id.iv_bind_google).setClickable(false);
            mView.findViewById(R.id.iv_bind_dmm).setClickable(false);
            // Cancel is made unclickable and later hidden. The close icon keeps its listener and
            // becomes the only way out of this state.
            mView.findViewById(R.id.btn_bind_cancel).setClickable(false);
            if (!platformList.contains("twitter")) {
                mView.findViewById(R.id.iv_bind_twitter).setVisibility(View.GONE);
            }
            if (!platformList.contains("line")) {
                mView.findViewById(R.id.iv_bind_line).setVisibility(View.GONE);
            }
            if (!platformList.contains("google")) {
                mView.findViewById(R.id.iv_bind_google).setVisibility(View.GONE);
            }
            if (!platformList.contains("dmm")) {
                mView.findViewById(R.id.iv_bind_dmm).setVisibility(View.GONE);
            }
            // 展示提示信息
            TextView tv_not_allow_desc = new TextView(mContext);
            tv_not_allow_desc.setText(R.string.ja_jp_third_bind_not_allow_bind_desc);
            tv_not_allow_desc.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            tv_not_allow_desc.setGravity(Gravity.START);
            tv_not_allow_desc.setTypeface(Typeface.DEFAULT_BOLD);
            tv_not_allow_desc.setTextColor(getResources().getColor(R.color.japan_ui_text_black));
            // addView appends to whatever mExplanationLayout already holds; nothing in this method
            // clears it first.
            mExplanationLayout.addView(tv_not_allow_desc);
            // 设置标题文字
            ((TextView) mView.findViewById(R.id.tv_bind_little_title))
                    .setText(R.string.ja_jp_bind_not_allow_select_title);
            // 隐藏返回按钮
            mView.findViewById(R.id.btn_bind_cancel).setVisibility(View.INVISIBLE);
            // 显示关闭按钮
            mView.findViewById(R.id.iv_bind_close).setVisibility(View.VISIBLE);
        } else { // 没有绑定其他任何账号，除efun和alias外
            // 可以点击
            mView.findViewById(R.id.iv_bind_twitter).setClickable(true);
            mView.findViewById(R.id.iv_bind_line).setClickable(true);
            mView.findViewById(R.id.iv_bind_google).setClickable(true);
            mView.findViewById(R.id.iv_bind_dmm).setClickable(true);
            mView.findViewById(R.id.btn_bind_cancel).setClickable(true);
            // 恢复图片透明度
            if (platformList.contains("twitter")) {
                // 可以点击绑定
                mView.findViewById(R.id.iv_bind_twitter).setAlpha(1f);
            }
            if (platformList.contains("line")) {
                // 可以点击绑定
                mView.findViewById(R.id.iv_bind_line).setAlpha(1f);
            }
            if (platformList.contains("google")) {
                // 可以点击绑定
                mView.findViewById(R.id.iv_bind_google).setAlpha(1f);
            }
            if (platformList.contains("dmm")) {
                // 可以点击绑定
                mView.findViewById(R.id.iv_bind_dmm).setAlpha(1f);
            }
            // 展示提示信息
            String[] explanationArray = getResources().getStringArray(R.array.ja_jp_bind_explanation);
            if (explanationArray.length > 0) {
                for (int i = 0; i < explanationArray.length; i++) {
                    if (i == 0) {
                        TextView tv_explication = new TextView(mContext);
                        tv_explication.setText(explanationArray[i]);
                        tv_explication.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                        tv_explication.setGravity(Gravity.START);
                        tv_explication.setTypeface(Typeface.DEFAULT_BOLD);
                        tv_explication.setTextColor(getResources().getColor(R.color.japan_ui_text_red));
                        mExplanationLayout.addView(tv_explication);
                    } else {
                        TextView tv_explication = new TextView(mContext);
                        tv_explication.setText(explanationArray[i]);
                        tv_explication.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                        tv_explication.setTypeface(Typeface.DEFAULT_BOLD);
                        tv_explication.setGravity(Gravity.START);
                        tv_explication.setTextColor(getResources().getColor(R.color.japan_ui_text_black));
                        mExplanationLayout.addView(tv_explication);
                    }
                }
            }
            // 设置标题文字
            ((TextView) mView.findViewById(R.id.tv_bind_little_title)).setText(R.string.ja_jp_bind_select_title);
            // This is the reverse of the locked state: cancel is visible and close is hidden, so
            // cancel is the exit here.
            mView.findViewById(R.id.btn_bind_cancel).setVisibility(View.VISIBLE);
            // 隐藏关闭按钮
            mView.findViewById(R.id.iv_bind_close).setVisibility(View.INVISIBLE);
        }
    }
}
