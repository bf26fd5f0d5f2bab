/*
 * Builds a small dialog that reports a failed age change, lists localized description lines and
 * offers a single acknowledge button. The descriptions come from a string array whose resource
 * name joins the base layout's language prefix to a fixed suffix, so each language needs its own
 * array. Lines are stacked in array order below the title, then the centred button follows.
 * Callers reach the button through its getter to attach a click handler.
 */
package com.talnora.os.jp.ui.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.os.jp.constant.Constants;
import com.talnora.os.jp.ui.view.base.BaseButton;
import com.talnora.os.jp.ui.view.base.BaseLinearLayout;
import com.talnora.os.jp.ui.view.base.BaseTextView;
import com.talnora.os.jp.utils.BitmapUtil;

/**
 * 购买-》修改年龄失败
 */
public class PurchaseAgeModifyFailedView extends BaseLinearLayout {

    /**
     * Package-private, so classes in the same package can read it directly as well as through the
     * getter.
     */
    BaseButton btnOk;

    public PurchaseAgeModifyFailedView(Context context) {
        super(context);
        init();
    }

    private void init() {
        this.setGravity(Gravity.CENTER);
        LinearLayout dialogLayout = new LinearLayout(mContext);
        dialogLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        dialogLayout.setOrientation(LinearLayout.VERTICAL);
        int bgWidth = (int) (mScreenWidth * Constants.WidgetSize.DIALOG_SMALL_WIDTH[index]);
        int bgHeight = (int) (mScreenHeight * Constants.WidgetSize.DIALOG_SMALL_HEITH[index]);
        dialogLayout.setBackgroundDrawable(BitmapUtil.createDrawable(mContext, "efun_japan_ui_small_dialog_bg", bgWidth, bgHeight));
        LinearLayout.LayoutParams bgLayoutParams = new LinearLayout.LayoutParams(bgWidth, bgHeight);
        dialogLayout.setPadding((int) (mTextSize * 2), 0, (int) (mTextSize * 2), 0);
        addView(dialogLayout, bgLayoutParams);

        BaseTextView titleTextView = new BaseTextView(mContext);
        titleTextView.setText(getString("title_purchase_modify_age"));
        LinearLayout.LayoutParams titleLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleLayoutParams.topMargin = (int) (mScreenHeight * Constants.WidgetSize.BUTTON1_HEITH[index]);
        dialogLayout.addView(titleTextView,titleLayoutParams);

        // A single params object serves every description line, so all lines share the full width
        // and the same small top gap.
        LinearLayout.LayoutParams contentLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        contentLayoutParams.topMargin = (int)(mTextSize * 0.2);
        String[] descriptions = getResources().getStringArray(EfunResourceUtil.findArrayIdByName(mContext, language + "_purchase_age_modify_failed_description"));
        // An empty array adds no lines, so the button follows the title directly.
        if (descriptions != null && descriptions.length > 0){
            for (String desc : descriptions) {
                BaseTextView contentTv = new BaseTextView(mContext);
                contentTv.setText(desc);
                contentTv.setIsContent(true);
                contentTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (mTextSize * 0.8));
                // Start alignment at 0.8 of the text size keeps a multi-line list left-aligned and
                // compact; no line carries a weight, so the button sits right after the last line
                // rather than at the panel's bottom.
                contentTv.setGravity(Gravity.START);
                dialogLayout.addView(contentTv,contentLayoutParams);
            }
        }

        // Wrap-content size with centre gravity keeps the lone button at its natural width,
        // centred horizontally in the vertical panel.
        LinearLayout.LayoutParams okLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        okLayoutParams.gravity = Gravity.CENTER;
        okLayoutParams.bottomMargin = (int) (mTextSize * 1.5);
        okLayoutParams.topMargin = (int) (mTextSize);
        btnOk = new BaseButton(mContext);
        btnOk.setContentDescription("btnModify");
        btnOk.setText(getString("button_purchase_age_modify_ok"));
        btnOk.setBackgroundRes("efun_japan_ui_btn1_bg");
        dialogLayout.addView(btnOk,okLayoutParams);

    }

    public BaseButton getBtnOk() {
        return btnOk;
    }
}
