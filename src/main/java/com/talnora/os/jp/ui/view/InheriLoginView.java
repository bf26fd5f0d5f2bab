/*
 * Builds a dialog for entering a code. It stacks, top to bottom, a row with a close button and a
 * title, an explanation text, one input field and an OK button. The dialog sits on a background
 * bitmap sized from screen fractions. The constructor calls init once, so every child exists as
 * soon as the object is created. No click or editor listeners are attached here; the three getters
 * hand the close button, OK button and input field to the code that wires up behaviour. Sizes come
 * from Constants.WidgetSize arrays picked by the inherited index, and margins scale with the
 * inherited mTextSize.
 */
package com.talnora.os.jp.ui.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.talnora.os.jp.constant.Constants;
import com.talnora.os.jp.ui.view.base.BaseButton;
import com.talnora.os.jp.ui.view.base.BaseEditText;
import com.talnora.os.jp.ui.view.base.BaseLinearLayout;
import com.talnora.os.jp.ui.view.base.BaseTextView;
import com.talnora.os.jp.utils.BitmapUtil;

/**
 * 引き継ぎコードの入力
 */
public class InheriLoginView extends BaseLinearLayout {

    /** 引き継ぎコードを入力するテキストボックス */
    private BaseEditText etInheriCode;
    /** OKボタン */
    private BaseButton btnOk;
    /** 「✕」ボタン */
    private BaseButton btnClose;

    /**
     * init reads inherited state such as mContext, mScreenWidth, index and mTextSize, so it must
     * run after super(context), never before.
     */
    public InheriLoginView(Context context) {
        super(context);
        init();
    }

    /**
     * ■■■ メイン処理　■■■
     */
    private void init() {
        // 子ビューの重心を指定
        setGravity(Gravity.CENTER);
        // メインLinearLayout
        LinearLayout mainLayout = new LinearLayout(mContext);
        mainLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        // Sizes are screen pixels times a per-index fraction. For example, a 1080 px width times
        // 0.5 gives 540. The same bgWidth and bgHeight size both the background bitmap and the
        // layout params, so the image matches the view.
        int bgWidth = (int) (mScreenWidth * Constants.WidgetSize.DIALOG_SMALL_WIDTH[index]);
        int bgHeight = (int) (mScreenHeight * Constants.WidgetSize.DIALOG_SMALL_HEITH[index]);
        mainLayout.setBackgroundDrawable(BitmapUtil.createDrawable(mContext, "efun_japan_ui_small_dialog_bg", bgWidth, bgHeight));
        LinearLayout.LayoutParams mainLayoutParams = new LinearLayout.LayoutParams(bgWidth, bgHeight);
        addView(mainLayout, mainLayoutParams);
        // button_closeと纏めたLayout
        RelativeLayout btnLayout = new RelativeLayout(mContext);
        btnLayout.setContentDescription("btnCloseLayout");
        int btnSize = (int) (mScreenWidth * Constants.WidgetSize.CLOSE_ICON_WIDTH[index]);
        // The row is as tall as the close icon plus two text sizes, which leaves room for the
        // title beside it. For example, a 60 px icon and a 30 px text size give a 120 px row.
        LinearLayout.LayoutParams closeLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (btnSize + mTextSize * 2));
        closeLayoutParams.bottomMargin = 0;
        mainLayout.addView(btnLayout, closeLayoutParams);

        // 閉じるボタン
        btnClose = new BaseButton(mContext);
        btnClose.setContentDescription("btnClose");
        btnClose.setBackgroud("efun_japan_ui_btn_close");
        RelativeLayout.LayoutParams btnCloseParams = new RelativeLayout.LayoutParams(btnSize, btnSize);
        // Right-edge alignment keeps the close button in the row's top-right corner, while the
        // title is centred on its own within the same RelativeLayout. The 0.4 text-size margins
        // inset the button from the corner.
        btnCloseParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // 右の余白
        btnCloseParams.rightMargin = (int) (mTextSize * 0.4);
        // 上の余白
        btnCloseParams.topMargin = (int) (mTextSize * 0.4);
        btnLayout.addView(btnClose, btnCloseParams);
        // タイトル
        BaseTextView title = new BaseTextView(mContext);
        title.setContentDescription("tittle");
        // 余白なし
        title.setPadding(0, 0, 0, 0);
        title.setText(getString("tittle_inheri_code_login"));
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        titleParams.topMargin = (int) (mTextSize * 0.5);
        btnLayout.addView(title, titleParams);

        // 説明文
        BaseTextView explanation = new BaseTextView(mContext);
        explanation.setGravity(Gravity.START);
        explanation.setText(getString("explanation_inheri_code_login"));
        // COMPLEX_UNIT_PX makes 0.8 × mTextSize a raw pixel size that is not scaled again as sp.
        // For example, a 30 px text size gives 24 px text.
        explanation.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (mTextSize * 0.8));
        LinearLayout.LayoutParams explanationParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The cast happens before the multiply, so a 22.5 px text size gives 44 px side margins,
        // not 45.
        explanationParams.setMargins((int) mTextSize * 2, 0, (int) mTextSize * 2, 0);
        mainLayout.addView(explanation, explanationParams);

        // 引き継ぎコード入力欄
        int etW = (int) (mScreenWidth * Constants.WidgetSize.EDITTEXT_WIDTH[index]);
        int etH = (int) (mScreenHeight * Constants.WidgetSize.EDITTEXT_HEIGHT[index]);
        etInheriCode = new BaseEditText(mContext);
        etInheriCode.setContentDescription("etInheriCode");
        // This only sets the keyboard's action to done; no editor action listener is set in this
        // class.
        etInheriCode.setImeOptions(EditorInfo.IME_ACTION_DONE);
        LinearLayout.LayoutParams editTextParams = new LinearLayout.LayoutParams(etW, etH);
        editTextParams.topMargin = (int) mTextSize;
        // Padding is one eighth of the field height on each side. For a 96 px tall field that is
        // 12 px.
        int gap = etH / 8;
        etInheriCode.setPadding(gap, gap, gap, gap);
        mainLayout.addView(etInheriCode,editTextParams);

        // OKボタン
        int btnW = (int) (mScreenWidth * Constants.WidgetSize.BUTTON4_WIDTH[index]);
        int btnH = (int) (mScreenHeight * Constants.WidgetSize.BUTTON4_HEIGHT[index]);
        btnOk = new BaseButton(mContext);
        btnOk.setContentDescription("btnOk");
        btnOk.setBackgroud("efun_japan_ui_btn1_bg");
        // The OK label is an image drawn at the button's own btnW × btnH size, not text.
        btnOk.setTextImage("efun_japan_ui_text_ok", btnW, btnH);
        LinearLayout.LayoutParams okParams = new LinearLayout.LayoutParams(btnW, btnH);
        okParams.topMargin = (int) mTextSize;
        mainLayout.addView(btnOk, okParams);
    }
    // [getter]
    public BaseButton getBtnClose() {return btnClose;}
    public BaseButton getBtnOk() {return btnOk;}
    public BaseEditText getEtInheriCode() {return etInheriCode;}
}
