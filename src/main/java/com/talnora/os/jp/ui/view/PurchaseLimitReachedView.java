/*
 * Builds a small dialog shown when a purchase limit is reached: one fixed message fills the panel
 * above a two-button row. The panel is sized from the small-dialog tables at the base layout's
 * index, like the other small purchase dialogs. No title is added, so the message is the first
 * child of the panel. The view sets no listeners; callers fetch both buttons through the getters
 * and decide what each does.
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
 * 购买限制到达
 */
public class PurchaseLimitReachedView extends BaseLinearLayout {

    /**
     * Package-private fields declared together; the getters return these same instances.
     */
    BaseButton btnModify, btnCancel;

    public PurchaseLimitReachedView(Context context) {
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

        BaseTextView contentTv = new BaseTextView(mContext);
        // Zero height with weight 1 lets the message fill the space above the buttons; with no
        // title, a top margin of twice the text size keeps the text off the panel's top edge.
        LinearLayout.LayoutParams contentLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1);
        contentTv.setText(getString("content_purchase_limit_attached"));
        contentTv.setIsContent(true);
        contentTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (mTextSize * 0.9));
        contentTv.setGravity(Gravity.CENTER);
        contentLayoutParams.topMargin = (int) (mTextSize * 2);
        dialogLayout.addView(contentTv, contentLayoutParams);

        LinearLayout buttonLayout = new LinearLayout(mContext);
        buttonLayout.setContentDescription("btnLayout");
        buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams buttonLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        buttonLayoutParams.topMargin = (int) (mTextSize);
        buttonLayoutParams.bottomMargin = (int) (mTextSize * 1.5);
        dialogLayout.addView(buttonLayout, buttonLayoutParams);

        // Shared by both buttons: zero width with weight 1 gives each an equal half of the row,
        // with a text-size margin on each side.
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
        linearLayoutParams.rightMargin = (int) mTextSize;
        linearLayoutParams.leftMargin = (int) mTextSize;

        // This button reuses the age-change title string as its label.
        btnModify = new BaseButton(mContext);
        btnModify.setContentDescription("btnModify");
        btnModify.setText(getString("title_purchase_modify_age"));
        btnModify.setBackgroundRes("efun_japan_ui_btn1_bg");
        buttonLayout.addView(btnModify, linearLayoutParams);

        btnCancel = new BaseButton(mContext);
        btnCancel.setContentDescription("btnCancel");
        btnCancel.setBackgroundRes("efun_japan_ui_btn1_bg");
        btnCancel.setText(getString("button_purchase_age_modify_ok"));
        buttonLayout.addView(btnCancel, linearLayoutParams);
    }

    public BaseButton getBtnModify() {
        return btnModify;
    }

    public BaseButton getBtnCancel() {
        return btnCancel;
    }
}
