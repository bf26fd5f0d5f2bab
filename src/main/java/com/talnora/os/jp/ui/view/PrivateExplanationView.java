/*
 * Covers the view with a semi-transparent coloured backdrop. On it sits a centred column with a
 * title, a web view for the policy content, and a row of two equal-width buttons, disagree then
 * agree. The column width and web view height are screen fractions. The button label images are
 * drawn at sizes from separate button fractions. The two getters expose the buttons.
 */
package com.talnora.os.jp.ui.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.os.jp.constant.Constants;
import com.talnora.os.jp.ui.view.base.BaseButton;
import com.talnora.os.jp.ui.view.base.BaseLinearLayout;
import com.talnora.os.jp.ui.view.base.BaseTextView;
import com.talnora.os.jp.ui.view.base.BaseWebView;

/**
 * プライバシーポリシー
 */
public class PrivateExplanationView extends BaseLinearLayout {
    /** プライバシーポリシをユーザーが［同意しない］を選択するボタン */
    private BaseButton btnDisagree;
    /** プライバシーポリシをユーザーが［同意する］を選択するボタン */
    private BaseButton btnAgree;

    public PrivateExplanationView(Context context) {
        super(context);
        init();
    }

    /**
     * ■■■　メイン処理　■■■
     */
    private void init() {
        // 子ビューの重心を指定
        setGravity(Gravity.CENTER);
        setBackgroundColor(getResources().getColor(EfunResourceUtil.findColorIdByName(mContext, "japan_ui_userAgreement_color")));
        // 背景色の半透明
        getBackground().setAlpha(200);
        // メインLinearLayout
        LinearLayout mainLayout = new LinearLayout(mContext);
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        mainLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        int dw = (int) (mScreenWidth * Constants.WidgetSize.WEBVIEW_WIDTH[index]);
        // The column has a fixed width but WRAP_CONTENT height, so it is as tall as the title, web
        // view and button row together.
        LinearLayout.LayoutParams mlp = new LinearLayout.LayoutParams(dw, LinearLayout.LayoutParams.WRAP_CONTENT);
        addView(mainLayout, mlp);
        // ＜プライバシーポリシー＞
        BaseTextView title = new BaseTextView(mContext);
        title.setContentDescription("title");
        title.setText(getString("tittle_private_protect"));
        title.setTextColor(getResources().getColor(EfunResourceUtil.findColorIdByName(mContext,"japan_ui_tittle_user_agreement_color")));
        mainLayout.addView(title);

        // ＜プライバシーポリシー内容＞
        BaseWebView content = new BaseWebView(mContext, true);
        content.setContentDescription("private-explanation-content");
        // The web view takes the full column width dw and its own screen-fraction height.
        int dh = (int) (mScreenHeight * Constants.WidgetSize.WEBVIEW_HEIGHT[index]);
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(dw, dh);
        llp.topMargin = (int) (mTextSize * 0.5);
        mainLayout.addView(content, llp);

        // Layout BottomButton
        LinearLayout ll = new LinearLayout(mContext);
        ll.setContentDescription("btn-container-LinearLayout");
        int w = (int) (mScreenWidth * Constants.WidgetSize.BUTTON1_WIDTH[index]);
        int h = (int) (mScreenHeight * Constants.WidgetSize.BUTTON1_HEITH[index]);
        int gap = (dw - w) / 3;
        LinearLayout.LayoutParams mll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, h);
        mll.topMargin = (int) mTextSize;
        mainLayout.addView(ll, mll);

        // ＜同意しない＞
        btnDisagree = new BaseButton(mContext);
        btnDisagree.setContentDescription("btnDisagree");
        btnDisagree.setBackgroud("efun_japan_ui_btn1_bg");
        btnDisagree.setTextImage("efun_japan_ui_text_disagree", w, h);
        // Zero width with weight 1, shared by both buttons, splits the row equally. For example, a
        // 900 px row gives each button 450 px. w and h only size the label images, not the buttons
        // themselves.
        LinearLayout.LayoutParams rlp = new LinearLayout.LayoutParams(0, h, 1);
        ll.addView(btnDisagree, rlp);

        // ＜同意する＞
        btnAgree = new BaseButton(mContext);
        btnAgree.setContentDescription("btnAgree");
        btnAgree.setBackgroud("efun_japan_ui_btn1_bg");
        btnAgree.setTextImage("efun_japan_ui_text_agree", w, h);
        ll.addView(btnAgree, rlp);
    }
    // [getter]
    public BaseButton getBtnDisagree() {return btnDisagree;}
    public BaseButton getBtnAgree() {return btnAgree;}
}
