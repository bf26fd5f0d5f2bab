/*
 * Builds a fixed-size purchase dialog that asks the user to confirm an age bracket. It picks one
 * of three message texts from the age value passed to the constructor. The constructor stores that
 * value before calling init, because init reads it to choose the text. A centred vertical panel
 * holds a title, a weighted message and a two-button row. The panel's size and background come
 * from screen dimensions scaled by size tables at the base layout's index. No click handlers are
 * set here: callers attach behaviour through the two button getters.
 */
package com.talnora.os.jp.ui.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.talnora.os.jp.constant.Constants;
import com.talnora.os.jp.ui.view.base.BaseButton;
import com.talnora.os.jp.ui.view.base.BaseLinearLayout;
import com.talnora.os.jp.ui.view.base.BaseTextView;
import com.talnora.os.jp.utils.BitmapUtil;

/**
 * 购买-》确认年龄
 */
public class PurchaseAgeConfirmView extends BaseLinearLayout {

    private BaseButton btnCancel;
    private BaseButton btnOk;
    /**
     * Age value that selects the message text; it is read only while init runs, so changing it
     * after construction does not change what is shown.
     */
    private int ageFlag;

    public PurchaseAgeConfirmView(Context context, int ageFlag) {
        super(context);
        this.ageFlag = ageFlag;
        init();
    }

    private void init() {
        this.setGravity(Gravity.CENTER);
        LinearLayout dialogLayout = new LinearLayout(mContext);
        dialogLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        dialogLayout.setOrientation(LinearLayout.VERTICAL);
        // The panel size is a fraction of the screen taken from the small-dialog tables at the
        // base layout's index; the same width and height build both the background bitmap and the
        // layout params, so the image is created at the panel's exact size.
        int bgWidth = (int) (mScreenWidth * Constants.WidgetSize.DIALOG_SMALL_WIDTH[index]);
        int bgHeight = (int) (mScreenHeight * Constants.WidgetSize.DIALOG_SMALL_HEITH[index]);
        dialogLayout.setBackgroundDrawable(BitmapUtil.createDrawable(mContext, "efun_japan_ui_small_dialog_bg", bgWidth, bgHeight));
        LinearLayout.LayoutParams bgLayoutParams = new LinearLayout.LayoutParams(bgWidth, bgHeight);
        // Horizontal padding of twice the text size keeps content off the panel's side edges;
        // vertical padding is zero because the title and button row set their own margins.
        dialogLayout.setPadding((int) (mTextSize * 2), 0, (int) (mTextSize * 2), 0);
        addView(dialogLayout, bgLayoutParams);

        BaseTextView titleTextView = new BaseTextView(mContext);
        titleTextView.setText(getString("title_purchase_age_confirm"));
        LinearLayout.LayoutParams titleLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleLayoutParams.topMargin = (int) (mScreenHeight * Constants.WidgetSize.BUTTON1_HEITH[index]);
        dialogLayout.addView(titleTextView, titleLayoutParams);

        BaseTextView contentTv = new BaseTextView(mContext);
        // Zero height with weight 1 makes the message take all vertical space left after the title
        // and button row, and centre gravity then places the text in the middle of that space.
        LinearLayout.LayoutParams contentLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1);
        // The bounds are inclusive upper limits: 15 or less picks the 15 text, 16 to 18 picks the
        // 18 text, and anything above 18 picks the 20 text; for example 17 fails the first test
        // and passes the second.
        if (ageFlag<= 15){
            contentTv.setText(getString("content_purchase_age_confirm_15"));
        }else if (ageFlag<= 18){
            contentTv.setText(getString("content_purchase_age_confirm_18"));
        } else {
            contentTv.setText(getString("content_purchase_age_confirm_20"));
        }
        contentTv.setIsContent(true);
        contentTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (mTextSize * 0.9));
        contentTv.setGravity(Gravity.CENTER);
        contentLayoutParams.topMargin = (int) (mTextSize);
        dialogLayout.addView(contentTv, contentLayoutParams);

        LinearLayout buttonLayout = new LinearLayout(mContext);
        buttonLayout.setContentDescription("btnLayout");
        buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams buttonLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        buttonLayoutParams.topMargin = (int) (mTextSize);
        buttonLayoutParams.bottomMargin = (int) (mTextSize * 1.5);
        dialogLayout.addView(buttonLayout, buttonLayoutParams);

        // One params object is shared by both buttons: zero width with equal weight gives each
        // half of the row less its text-size margins, and editing this object later would change
        // both buttons.
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
        linearLayoutParams.rightMargin = (int) mTextSize;
        linearLayoutParams.leftMargin = (int) mTextSize;

        btnCancel = new BaseButton(mContext);
        btnCancel.setContentDescription("btnCancel");
        btnCancel.setBackgroundRes("efun_japan_ui_btn1_bg");
        btnCancel.setText(getString("button_purchase_age_confirm_cancel"));
        buttonLayout.addView(btnCancel, linearLayoutParams);

        btnOk = new BaseButton(mContext);
        btnOk.setContentDescription("btnOk");
        btnOk.setText(getString("button_purchase_age_confirm_ok"));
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
