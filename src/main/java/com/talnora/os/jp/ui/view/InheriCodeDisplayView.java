/*
 * Builds a small dialog that shows a transfer code. A header row holds a right-aligned close
 * button and a centred title. Below it come a smaller-font explanation, the code text made
 * long-press selectable for copying, and a finish button. Layout sizes come from screen dimensions
 * scaled by Constants.WidgetSize ratios at the inherited index, with margins in multiples of
 * mTextSize. getInheriCode returns the code view so a caller can set the text it shows, and the
 * two buttons are exposed for listeners.
 */
package com.talnora.os.jp.ui.view;

import android.content.Context;
import android.os.Build;
import android.text.method.ArrowKeyMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnora.os.jp.constant.Constants;
import com.talnora.os.jp.ui.view.base.BaseButton;
import com.talnora.os.jp.ui.view.base.BaseLinearLayout;
import com.talnora.os.jp.ui.view.base.BaseTextView;
import com.talnora.os.jp.utils.BitmapUtil;

/**
 * 
  * @description 展示移行码
 */
public class InheriCodeDisplayView extends BaseLinearLayout {
    private BaseButton btnClose;
    private BaseButton btnOk;
    private BaseTextView inheriCode;

    public InheriCodeDisplayView(Context context) {
        super(context);
        init();
    }

    private void init() {
        setGravity(Gravity.CENTER);
        LinearLayout dialog = new LinearLayout(mContext);
        dialog.setGravity(Gravity.CENTER_HORIZONTAL);
        dialog.setOrientation(LinearLayout.VERTICAL);
        int dialogWidth = (int) (mScreenWidth * Constants.WidgetSize.DIALOG_SMALL_WIDTH[index]);
        int dialogHeight = (int) (mScreenHeight * Constants.WidgetSize.DIALOG_SMALL_HEITH[index]);
        dialog.setBackgroundDrawable(BitmapUtil.createDrawable(mContext, "efun_japan_ui_small_dialog_bg", dialogWidth,
                dialogHeight));
        LayoutParams dialogLp = new LayoutParams(dialogWidth, dialogHeight);
        addView(dialog, dialogLp);
        // 关闭按钮
        int closeBtnWH = (int) (mScreenWidth * Constants.WidgetSize.CLOSE_ICON_WIDTH[index]);
        RelativeLayout closeLayout = new RelativeLayout(mContext);
        closeLayout.setContentDescription("btnCloseLayout");
        LinearLayout.LayoutParams closeLayoutLp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                (int) (closeBtnWH + mTextSize * 2));
        closeLayoutLp.bottomMargin = 0;
        dialog.addView(closeLayout, closeLayoutLp);
        btnClose = new BaseButton(mContext);
        btnClose.setContentDescription("btnClose");
        btnClose.setBackgroud("efun_japan_ui_btn_close");
        RelativeLayout.LayoutParams btnCloseLp = new RelativeLayout.LayoutParams(closeBtnWH,
                closeBtnWH);
        btnCloseLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        btnCloseLp.rightMargin = (int) (0.4 * mTextSize);
        btnCloseLp.topMargin = (int) (0.4 * mTextSize);
        closeLayout.addView(btnClose, btnCloseLp);
        // 顶部文字
        BaseTextView title = new BaseTextView(mContext);
        title.setContentDescription("tittle");
        // With padding cleared, the 0.5 × mTextSize top margin alone sets where the title sits in
        // the header.
        title.setPadding(0, 0, 0, 0);
        title.setText(getString("title_inheri_code_display"));
        RelativeLayout.LayoutParams titleLp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        // The title shares the RelativeLayout with the close button, centred horizontally, so both
        // sit in the same header row.
        titleLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        titleLp.topMargin = (int) (0.5 * mTextSize);
        closeLayout.addView(title, titleLp);

        // 转移码说明
        BaseTextView exp = new BaseTextView(mContext);
        exp.setGravity(Gravity.START);
        exp.setText(getString("explanation_inheri_code_save"));
        // The size is given in raw pixels (COMPLEX_UNIT_PX), so 0.8 × mTextSize is applied without
        // further density scaling.
        exp.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (mTextSize * 0.8));
        LinearLayout.LayoutParams expLp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        // The cast comes before the multiplication, so mTextSize 30.6 becomes 30 and then a 60 px
        // side margin.
        expLp.setMargins((int) mTextSize * 2, 0, (int) mTextSize * 2, 0);
        dialog.addView(exp, expLp);

        // 展示转移码
        inheriCode = new BaseTextView(mContext);
        inheriCode.setContentDescription("inheriCode");
        inheriCode.setGravity(Gravity.CENTER);
        inheriCode.setText("131414141");
        inheriCode.setIsInheriCode(true);
        LinearLayout.LayoutParams inheriCodeLp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        inheriCodeLp.setMargins((int) mTextSize, (int) mTextSize, (int) mTextSize, 0);
        dialog.addView(inheriCode, inheriCodeLp);
        // 长按复制功能
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            inheriCode.setTextIsSelectable(true);
        } else {
            inheriCode.setFocusableInTouchMode(true);
            inheriCode.setFocusable(true);
            inheriCode.setClickable(true);
            inheriCode.setLongClickable(true);
            inheriCode.setMovementMethod(ArrowKeyMovementMethod.getInstance());
            // The current text is set again as a SPANNABLE buffer so that selection spans can be
            // stored on it.
            inheriCode.setText(inheriCode.getText(), TextView.BufferType.SPANNABLE);
        }

        // The same BUTTON4 sizes are used for the layout params and for the label image, so the
        // image fits the button.
        int buttonWidth = (int) (mScreenWidth * Constants.WidgetSize.BUTTON4_WIDTH[index]);
        int buttonHeight = (int) (mScreenHeight * Constants.WidgetSize.BUTTON4_HEIGHT[index]);

        btnOk = new BaseButton(mContext);
        btnOk.setContentDescription("btnOk");
        btnOk.setBackgroud("efun_japan_ui_btn1_bg");
        btnOk.setTextImage("efun_japan_ui_text_finish",buttonWidth,buttonHeight);

        LinearLayout.LayoutParams btnOkLp = new LinearLayout.LayoutParams(buttonWidth, buttonHeight);
        btnOkLp.topMargin = (int) (2 * mTextSize);
        dialog.addView(btnOk, btnOkLp);
    }

    public BaseButton getBtnClose() {
        return btnClose;
    }

    public BaseButton getBtnOk() {
        return btnOk;
    }

    /**
     * Returns the code view itself, so text set on it appears directly in the dialog.
     */
    public BaseTextView getInheriCode() {
        return inheriCode;
    }

}
