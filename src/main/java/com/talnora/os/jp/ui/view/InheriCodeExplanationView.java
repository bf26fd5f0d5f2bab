/*
 * Builds an explanation dialog: a large background box with side padding, a title, one text line
 * per entry of a language-specific string array resource, and a row of two equal-width buttons for
 * cancel and publish. Sizes come from screen dimensions times Constants.WidgetSize ratios at the
 * inherited index, and isPortrait picks the background and line spacing. Callers attach actions
 * through the two button getters.
 */
package com.talnora.os.jp.ui.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.os.jp.constant.Constants;
import com.talnora.os.jp.ui.view.base.BaseButton;
import com.talnora.os.jp.ui.view.base.BaseLinearLayout;
import com.talnora.os.jp.ui.view.base.BaseTextView;
import com.talnora.os.jp.utils.BitmapUtil;

/**
 * 
  * @description 转移码说明
 */
public class InheriCodeExplanationView extends BaseLinearLayout {

    private BaseButton btnCancel;
    private BaseButton btnInheri;

    public InheriCodeExplanationView(Context context) {
        super(context);
        init();
    }



    private void init() {
        setGravity(Gravity.CENTER);
        // dialogButtonHeight serves twice: as the title's top margin and as the height of both
        // buttons.
        int dialogButtonWidth = (int) (mScreenWidth * Constants.WidgetSize.BUTTON1_WIDTH[index]);
        int dialogButtonHeight = (int) (mScreenHeight * Constants.WidgetSize.BUTTON1_HEITH[index]);
        LinearLayout dialog = new LinearLayout(mContext);
        dialog.setGravity(Gravity.CENTER_HORIZONTAL);
        dialog.setOrientation(LinearLayout.VERTICAL);
        int dialogWidth = (int) (mScreenWidth * Constants.WidgetSize.DIALOG_BIG_WIDTH[index]);
        int dialogHeight = (int) (mScreenHeight * Constants.WidgetSize.DIALOG_BIG_HEITH[index]);
        if (isPortrait) {// 如果竖屏
            dialog.setBackgroundDrawable(BitmapUtil.createDrawable(mContext, "efun_japan_ui_dialog_protrait", dialogWidth, dialogHeight));
        } else {
            dialog.setBackgroundDrawable(BitmapUtil.createDrawable(mContext, "efun_japan_ui_dialog_landscape", dialogWidth, dialogHeight));
        }
        LayoutParams dialogLp = new LayoutParams(dialogWidth, dialogHeight);
        // Horizontal padding of 2 × mTextSize insets every child, both text and buttons, from the
        // background's edges.
        dialog.setPadding((int) (mTextSize * 2), 0, (int) (mTextSize * 2), 0);
        addView(dialog, dialogLp);
        
        // 顶部文字
        BaseTextView title = new BaseTextView(mContext);
        title.setContentDescription("tittle");
        title.setText(getString("title_inheri_code_explanantion"));
        LinearLayout.LayoutParams titleLp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        titleLp.topMargin = dialogButtonHeight;
        dialog.addView(title, titleLp);
        
        
        // 说明文字
        LinearLayout.LayoutParams expLp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        if (isPortrait) {
            expLp.topMargin = (int) mTextSize;
        } else {
            expLp.topMargin = (int) (mTextSize * 0.5);
        }
        // The array name is the language prefix plus a fixed suffix. For example, language "ja"
        // looks up "ja_inheri_code_explanation". getStringArray throws Resources.NotFoundException
        // when the id names no array.
        int explanationId = EfunResourceUtil.findArrayIdByName(mContext, language + "_inheri_code_explanation");
        String[] explanationList = getResources().getStringArray(explanationId);
        // An empty array adds no lines. Every line is added with the same expLp object, so
        // changing its margin changes the spacing of all lines.
        if (explanationList != null && explanationList.length > 0) {
            for (String str : explanationList) {
                BaseTextView exp = new BaseTextView(mContext);
                exp.setText(str);
                exp.setGravity(Gravity.START);
                exp.setIsContent(true);// 文字描述
                exp.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (mTextSize * 0.9));
                dialog.addView(exp, expLp);
            }
        }
        LinearLayout btnLayout = new LinearLayout(mContext);// 按钮布局
        btnLayout.setContentDescription("btnLayout");
        btnLayout.setOrientation(LinearLayout.HORIZONTAL);
        btnLayout.setGravity(Gravity.CENTER);
        // The row fills the height left under the text, and CENTER gravity centres the buttons
        // vertically in that space.
        ViewGroup.LayoutParams param_layout = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        dialog.addView(btnLayout, param_layout);

        int buttonWidth = (int) (mScreenWidth * Constants.WidgetSize.BUTTON1_WIDTH[index]);
        int buttonHeight = (int) (mScreenHeight * Constants.WidgetSize.BUTTON1_HEITH[index]);

        btnCancel = new BaseButton(mContext);
        btnCancel.setContentDescription("btnCancel");
        btnCancel.setBackgroud("efun_japan_ui_btn1_bg");
        btnCancel.setTextImage("efun_japan_ui_text_cancel",buttonWidth,buttonHeight);
        // Zero width with weight 1 makes the row's width split between the buttons by weight,
        // while their height is fixed at dialogButtonHeight.
        LinearLayout.LayoutParams btnCancelLp = new LinearLayout.LayoutParams(0,
                dialogButtonHeight, 1.0f);
        btnLayout.addView(btnCancel, btnCancelLp);

        btnInheri = new BaseButton(mContext);
        btnInheri.setContentDescription("btnInheri");
        btnInheri.setBackgroud("efun_japan_ui_btn1_bg");
        btnInheri.setTextImage("efun_japan_ui_text_publish_code",buttonWidth,buttonHeight);
        // The same params object is reused, so both buttons get identical size and weight, and any
        // edit to btnCancelLp affects both.
        btnLayout.addView(btnInheri, btnCancelLp);
    }



    public BaseButton getBtnCancel() {
        return btnCancel;

    }



    public BaseButton getBtnInheri() {
        return btnInheri;
    }
}
