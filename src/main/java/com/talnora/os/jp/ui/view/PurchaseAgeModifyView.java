/*
 * Builds the larger age-selection dialog, with a localized explanation and three buttons for the
 * 15, 18 and 20 brackets. The panel uses the big-dialog size tables and picks a portrait or
 * landscape background from the base layout's orientation flag, so both images must exist.
 * Explanation lines come from a language-prefixed string array. They are stacked in a weighted,
 * centred block that fills the space between the title and the button row. The view only creates
 * and exposes the buttons; whoever shows it attaches click handlers through the three getters.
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
 * 选择-》修改年龄
 */
public class PurchaseAgeModifyView extends BaseLinearLayout {

    private BaseButton btn15;
    private BaseButton btn18;
    private BaseButton btn20;

    public PurchaseAgeModifyView(Context context) {
        super(context);
        init();
    }

    private void init() {
        this.setGravity(Gravity.CENTER);
        LinearLayout dialogLayout = new LinearLayout(mContext);
        dialogLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        dialogLayout.setOrientation(LinearLayout.VERTICAL);
        int bgWidth = (int) (mScreenWidth * Constants.WidgetSize.DIALOG_BIG_WIDTH[index]);
        int bgHeight = (int) (mScreenHeight * Constants.WidgetSize.DIALOG_BIG_HEITH[index]);
        // Both branches build the bitmap at bgWidth by bgHeight, so only the image name depends on
        // orientation.
        if (isPortrait) {
            dialogLayout.setBackgroundDrawable(BitmapUtil.createDrawable(mContext, "efun_japan_ui_dialog_protrait", bgWidth, bgHeight));
        } else {
            dialogLayout.setBackgroundDrawable(BitmapUtil.createDrawable(mContext, "efun_japan_ui_dialog_landscape", bgWidth, bgHeight));
        }
        LinearLayout.LayoutParams bgLayoutParams = new LinearLayout.LayoutParams(bgWidth, bgHeight);
        dialogLayout.setPadding((int) (mTextSize * 2), 0, (int) (mTextSize * 2), 0);
        addView(dialogLayout, bgLayoutParams);

        BaseTextView titleTextView = new BaseTextView(mContext);
        titleTextView.setContentDescription("title");
        titleTextView.setText(getString("title_purchase_modify_age"));
        LinearLayout.LayoutParams titleLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleLayoutParams.topMargin = (int) (mScreenHeight * Constants.WidgetSize.BUTTON1_HEITH[index]);
        dialogLayout.addView(titleTextView, titleLayoutParams);

        // The lines go into their own vertical container rather than straight into the panel, so
        // the group as a whole takes the weighted space and is centred within it.
        LinearLayout contentTextLayout = new LinearLayout(mContext);
        contentTextLayout.setOrientation(LinearLayout.VERTICAL);
        contentTextLayout.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams contentLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1);
        LinearLayout.LayoutParams contentTextLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Landscape uses half the gap above each line; for example a text size of 20 gives 20
        // pixels in portrait and 10 in landscape.
        contentTextLayoutParams.topMargin = isPortrait ? (int) (mTextSize) : (int) (mTextSize * 0.5);
        String[] descriptions = getResources().getStringArray(EfunResourceUtil.findArrayIdByName(mContext, language + "_purchase_age_modify_description"));
        // With an empty array the container stays empty but still takes the weighted space, so the
        // buttons keep their position near the bottom.
        if (descriptions != null && descriptions.length > 0) {
            for (String desc : descriptions) {
                BaseTextView contentTv = new BaseTextView(mContext);
                contentTv.setText(desc);
                contentTv.setIsContent(true);
                contentTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (mTextSize * 0.9));
                contentTv.setGravity(Gravity.CENTER);
                contentTextLayout.addView(contentTv, contentTextLayoutParams);
            }
        }
        dialogLayout.addView(contentTextLayout, contentLayoutParams);

        LinearLayout buttonLayout = new LinearLayout(mContext);
        buttonLayout.setContentDescription("btnLayout");
        buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams buttonLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The cast binds before the multiplication, so a text size of 15.6 gives margins of 30 and
        // 45 rather than 31 and 46.
        buttonLayoutParams.topMargin = (int) mTextSize * 2;
        buttonLayoutParams.bottomMargin = (int) mTextSize * 3;
        dialogLayout.addView(buttonLayout, buttonLayoutParams);

        // Match-parent width with weight 1 on all three buttons splits the row into equal thirds:
        // the excess width, W minus 3W, is negative and spread evenly, leaving each W/3. All three
        // buttons share this one params object.
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1);
        linearLayoutParams.gravity = Gravity.CENTER;
        linearLayoutParams.leftMargin = (int) (mTextSize * 0.2);
        linearLayoutParams.rightMargin = (int) (mTextSize * 0.2);

        btn15 = new BaseButton(mContext);
        btn15.setContentDescription("btn15");
        btn15.setBackgroundRes("efun_japan_ui_btn1_bg");
        btn15.setText(getString("button_purchase_limit_15"));
        buttonLayout.addView(btn15, linearLayoutParams);

        btn18 = new BaseButton(mContext);
        btn18.setContentDescription("btn18");
        btn18.setBackgroundRes("efun_japan_ui_btn1_bg");
        btn18.setText(getString("button_purchase_limit_18"));
        buttonLayout.addView(btn18, linearLayoutParams);

        btn20 = new BaseButton(mContext);
        btn20.setContentDescription("btn20");
        btn20.setBackgroundRes("efun_japan_ui_btn1_bg");
        btn20.setText(getString("button_purchase_limit_20"));
        buttonLayout.addView(btn20, linearLayoutParams);

    }

    public BaseButton getBtn15() {
        return btn15;
    }

    public BaseButton getBtn18() {
        return btn18;
    }

    public BaseButton getBtn20() {
        return btn20;
    }
}
