/*
 * Builds a large explanation dialog with a title, left-aligned lines from a language-prefixed
 * string array, and a row of two buttons, cancel and Inheri. Sizes come from the screen dimensions
 * and the index-selected Constants.WidgetSize entries, and button3Height sets both the gap above
 * the title and the height of the buttons. Construction lays everything out; callers reach the
 * buttons through the getters and attach behaviour.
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
import com.talnora.os.jp.utils.BitmapUtil;

public class InheriAndBindExplanationView extends BaseLinearLayout {
    private BaseButton btnCancel;

    private BaseButton btnInheri;

    public InheriAndBindExplanationView(Context context) {
        super(context);
        init();
    }

    private void init() {
        setGravity(Gravity.CENTER);

        int button3Width = (int) (mScreenWidth * Constants.WidgetSize.BUTTON3_WIDTH[index]);
        int button3Height = (int) (mScreenHeight * Constants.WidgetSize.BUTTON3_HEIGHT[index]);
        LinearLayout linearLayout = new LinearLayout(mContext);
        linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        int dlgLayoutWidth = (int) (mScreenWidth * Constants.WidgetSize.DIALOG_BIG_WIDTH[index]);
        int dlgLayoutHeight = (int) (mScreenHeight * Constants.WidgetSize.DIALOG_BIG_HEITH[index]);
		// The background image is picked by orientation and drawn at the panel's computed size, so
		// it fits the panel exactly.
		if (isPortrait) {
			linearLayout.setBackgroundDrawable(BitmapUtil.createDrawable(mContext,"efun_japan_ui_dialog_protrait",dlgLayoutWidth,dlgLayoutHeight));
		} else {
             linearLayout.setBackgroundDrawable(BitmapUtil.createDrawable(mContext,"efun_japan_ui_dialog_landscape",dlgLayoutWidth,dlgLayoutHeight));
		}
        LinearLayout.LayoutParams layoutBg = new LinearLayout.LayoutParams(dlgLayoutWidth, dlgLayoutHeight);
        // Left and right padding of twice the text size is applied to the panel itself, so the
        // title, the text and the button row are all inset; a 24 px text size gives 48 px.
        int padding = (int) (mTextSize * 2.0f);
        linearLayout.setPadding(padding, 0, padding, 0);
        addView(linearLayout, layoutBg);


        /**
         * 标题
         */
        BaseTextView textView = new BaseTextView(mContext);
		textView.setContentDescription("tittle");
		textView.setText(getString("title_bind_inheri_explanation"));
        LinearLayout.LayoutParams titleLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The gap above the title equals the button height, which ties the top spacing to the same
        // table entry as the buttons.
        titleLayoutParams.topMargin = button3Height;
        linearLayout.addView(textView, titleLayoutParams);
        // One params object is shared by every line: full width, with a top gap of two text sizes
        // in portrait or one in landscape.
        LinearLayout.LayoutParams dataRepLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        if (isPortrait) {
            dataRepLayoutParams.topMargin = ((int) mTextSize) * 2;
        } else {
            dataRepLayoutParams.topMargin = ((int) mTextSize);
        }
        String[] lines = getResources().getStringArray(EfunResourceUtil.findArrayIdByName(mContext, language + "_data_inheri"));
        if (lines != null && lines.length > 0) {
            for (String line : lines) {
                BaseTextView textViewData = new BaseTextView(mContext);
                textViewData.setText(line);
                textViewData.setGravity(Gravity.START);
                textViewData.setIsContent(true);
                linearLayout.addView(textViewData, dataRepLayoutParams);
            }
        }

        /**
         * 按钮
         */
        LinearLayout btnLayout = new LinearLayout(mContext);
        // The button row fills the height left below the text, and CENTER gravity keeps the
        // buttons in its middle.
        LinearLayout.LayoutParams btnLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        btnLayout.setOrientation(LinearLayout.HORIZONTAL);
        btnLayout.setGravity(Gravity.CENTER);
        linearLayout.addView(btnLayout, btnLayoutParams);
        // These sizes only scale the text images; the buttons' own size comes from btnTypeParams.
        int btnWidth = (int) (mScreenWidth * Constants.WidgetSize.BUTTON1_WIDTH[index]);
        int btnHeight = (int) (mScreenHeight * Constants.WidgetSize.BUTTON1_HEITH[index]);
        btnCancel = new BaseButton(mContext);
        btnCancel.setContentDescription("btnCancel");
        btnCancel.setBackgroud("efun_japan_ui_btn1_bg");
        btnCancel.setTextImage("efun_japan_ui_text_cancel", btnWidth, btnHeight);
        // Width 0 with weight 1 splits the row evenly. For example, a 900 px panel less 96 px of
        // padding leaves 804 px, or 402 px per button.
        LinearLayout.LayoutParams btnTypeParams = new LinearLayout.LayoutParams(0, button3Height, 1);
        btnLayout.addView(btnCancel, btnTypeParams);
        btnInheri = new BaseButton(mContext);
        btnInheri.setContentDescription("btnInheri");
        btnInheri.setBackgroud("efun_japan_ui_btn1_bg");
        btnInheri.setTextImage("efun_japan_ui_text_data_inheri", btnWidth, btnHeight);
        btnLayout.addView(btnInheri, btnTypeParams);
    }

    public BaseButton getBtnCancel() {
        return btnCancel;
    }

    public BaseButton getBtnInheri() {
        return btnInheri;
    }

}
