/*
 * Lays out a start screen on a RelativeLayout: a support button near the top left, and an animated
 * start image centred horizontally and lifted above the bottom edge. Each element's width is a
 * fraction of screen height in portrait and of screen width otherwise, and its height is that
 * width times a per-element ratio. init starts the frame animation itself, so it runs as soon as
 * the view is built. The getters expose both views for click handling.
 */
package com.talnora.os.jp.ui.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.os.jp.constant.Constants;
import com.talnora.os.jp.ui.view.base.BaseButton;
import com.talnora.os.jp.ui.view.base.BaseRelativeLayout;

/**
 * 初期画面のアニメーション
 */
public class LoginView extends BaseRelativeLayout {
    /** アニメーションボタン */
    private ImageView btnStart;
    /** 引き継ぎコードを入力画面を開くボタン */
    private BaseButton btnSupport;

    public LoginView(Context context) {
        super(context);
        init();
    }

    /**
     * ■■■ メイン処理　■■■
     */
    private void init() {
        int startWidth;
        int supportButtonWidth;
        if (isPortrait) {
            // 図片の大きさ
            startWidth = (int) (mScreenHeight * Constants.WidgetSize.BUTTON_START[0]);
            supportButtonWidth = (int) (mScreenHeight * Constants.WidgetSize.BUTTON_SUPPORT[0]);
        } else {
            startWidth = (int) (mScreenWidth * Constants.WidgetSize.BUTTON_START[0]);
            supportButtonWidth = (int) (mScreenWidth * Constants.WidgetSize.BUTTON_SUPPORT[0]);
        }

        // 図片の大きさ
        int startHeight = (int) (startWidth * Constants.WidgetSize.BUTTON_START[1]);
        int supportButtonHeight = (int) (supportButtonWidth * Constants.WidgetSize.BUTTON_SUPPORT[1]);

        // ＜引き継ぎボタン＞
        btnSupport = new BaseButton(mContext);
        btnSupport.setContentDescription("btnDataInheri");
        btnSupport.setBackgroud("efun_japan_ui_btn1_bg");
        btnSupport.setTextImage("efun_japan_ui_text_data_inheri", supportButtonWidth, supportButtonHeight);
        RelativeLayout.LayoutParams supportParams = new RelativeLayout.LayoutParams(supportButtonWidth, supportButtonHeight);
        // No alignment rule is added, so the button sits at the parent's top-left and only these
        // margins place it.
        supportParams.leftMargin = (int) (mTextSize * 1.5);
        if (isPortrait) {
            // 縦向きの時は上の余白を広くする
            supportParams.topMargin = (int) (3 * mTextSize);
        } else {
            supportParams.topMargin = (int) (1.5 * mTextSize);
        }
        addView(btnSupport, supportParams);

        // ＜　アニメーションボタン＞
        btnStart = new ImageView(mContext);
        btnStart.setContentDescription("btnStart");
        btnStart.setBackgroundResource(EfunResourceUtil.findDrawableIdByName(mContext, "efun_japan_ui_start_animate"));
        RelativeLayout.LayoutParams startParams = new RelativeLayout.LayoutParams(startWidth, startHeight);
        // ＜RelativeLayout親View のボトムにする＞
        startParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // ＜画面の横向に中心＞
        startParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        if (isPortrait) {
            // 上に移動すること
            startParams.bottomMargin = mScreenHeight / 3;
        } else {
            startParams.bottomMargin = mScreenHeight / 5;
        }
        addView(btnStart, startParams);
        // アニメーション
        AnimationDrawable animationDrawable = (AnimationDrawable) btnStart.getBackground();
        // With one-shot off, the frames loop until stopped instead of halting on the last frame.
        animationDrawable.setOneShot(false);
        // アニメーション実行ために
        if (animationDrawable.isRunning()) {animationDrawable.stop();}
        animationDrawable.start();
    }
    // [getter]
    public ImageView getBtnStart() {return btnStart;}
    public BaseButton getBtnSupport() {return btnSupport;}
}
