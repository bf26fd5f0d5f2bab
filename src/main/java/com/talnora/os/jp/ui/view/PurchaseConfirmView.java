/*
 * Builds the final purchase confirmation dialog, whose title and description lines depend on the
 * age value given to the constructor. Only two variants exist: a value of 15 or less uses the 15
 * resources, and any larger value, including the 20 bracket, uses the 18 resources. The value is
 * stored before init runs because init reads it for both the title and the description lookup.
 * Cancel and confirm buttons sit in a row below the description, and callers attach behaviour
 * through their getters.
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
 * 购买-》确认
 */
public class PurchaseConfirmView extends BaseLinearLayout {

    private BaseButton btnCancel;
    private BaseButton btnOk;
    /**
     * Read only during init, so later changes would not alter the shown text.
     */
    private int ageFlag;

    public PurchaseConfirmView(Context context, int ageFlag) {
        super(context);
        this.ageFlag = ageFlag;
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
        if (ageFlag <= 15){
            titleTextView.setText(getString("title_purchase_confirm_15"));
        }else {
            titleTextView.setText(getString("title_purchase_confirm_18"));
        }
        LinearLayout.LayoutParams titleLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleLayoutParams.topMargin = (int) (mScreenHeight * Constants.WidgetSize.BUTTON1_HEITH[index]);
        dialogLayout.addView(titleTextView, titleLayoutParams);

        LinearLayout.LayoutParams contentLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        contentLayoutParams.topMargin = (int) (mTextSize * 0.2);
        String[] descriptions;
        // Uses the same test as the title, so the title and description always come from the same
        // bracket; for example 18 and 20 both fail it and take the 18 variant.
        if (ageFlag <= 15){
            // The array name is the base layout's language prefix plus a bracket suffix, so each
            // supported language needs both arrays.
            descriptions = getResources().getStringArray(EfunResourceUtil.findArrayIdByName(mContext, language + "_purchase_confirm_description_15"));
        }else {
            descriptions = getResources().getStringArray(EfunResourceUtil.findArrayIdByName(mContext, language + "_purchase_confirm_description_18"));
        }
        // An empty array adds no lines, and the button row follows the title directly.
        if (descriptions != null && descriptions.length > 0){
            for (String desc : descriptions) {
                BaseTextView contentTv = new BaseTextView(mContext);
                contentTv.setText(desc);
                contentTv.setIsContent(true);
                contentTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (mTextSize * 0.8));
                contentTv.setGravity(Gravity.START);
                dialogLayout.addView(contentTv,contentLayoutParams);
            }
        }

        // No bottom margin is set and no child is weighted, so this row follows directly after the
        // last description line.
        LinearLayout buttonLayout = new LinearLayout(mContext);
        buttonLayout.setContentDescription("btnLayout");
        buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams buttonLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        buttonLayoutParams.topMargin = (int) (mTextSize);
        dialogLayout.addView(buttonLayout, buttonLayoutParams);

        // Both buttons share this params object; zero width with weight 1 gives each half of the
        // row less its text-size margins.
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
        linearLayoutParams.rightMargin = (int) mTextSize;
        linearLayoutParams.leftMargin = (int) mTextSize;

        btnCancel = new BaseButton(mContext);
        btnCancel.setContentDescription("btnCancel");
        btnCancel.setBackgroundRes("efun_japan_ui_btn1_bg");
        btnCancel.setText(getString("button_purchase_confirm_cancel"));
        buttonLayout.addView(btnCancel, linearLayoutParams);

        btnOk = new BaseButton(mContext);
        btnOk.setContentDescription("btnOk");
        btnOk.setText(getString("button_purchase_confirm_ok"));
        btnOk.setBackgroundRes("efun_japan_ui_btn1_bg");
        buttonLayout.addView(btnOk, linearLayoutParams);

    }

    public BaseButton getBtnCancel() {
        return btnCancel;
    }

    public BaseButton getBtnOk() {
        return btnOk;
    }
}
