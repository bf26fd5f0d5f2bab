/*
 * Shows a notice inside a Container that supplies the title area, the background size and the
 * close button. One text line is added per entry of a language-specific string array: the first
 * entry uses the default colour and each later entry is red. An OK button follows the lines. Its
 * width comes from screen height in portrait and screen width otherwise, and its height from that
 * width times a ratio. getBtnClose passes through to the container's own close button.
 */
package com.talnora.os.jp.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.os.jp.constant.Constants;
import com.talnora.os.jp.ui.view.base.BaseButton;
import com.talnora.os.jp.ui.view.base.BaseLinearLayout;
import com.talnora.os.jp.ui.view.base.BaseTextView;
import com.talnora.os.jp.ui.view.base.Container;

public class InheriNoticeView extends BaseLinearLayout {
    private BaseButton btnOk;

    private Container container;

    public InheriNoticeView(Context context) {
        super(context);
        init();
    }

    private void init() {
        int textureWidth;
        int textureHeight;
        this.setGravity(Gravity.CENTER);

        // Index 0 is a fraction of a screen dimension and index 1 a height-to-width ratio, so the
        // button keeps its aspect. For example, 1000 px × 0.3 gives 300 px wide, and × 0.4 of that
        // gives 120 px tall.
        if (isPortrait) {
            textureWidth = (int) (mScreenHeight * Constants.WidgetSize.BUTTON_INHERI_NOTICE[0]);
            textureHeight = (int) (textureWidth * Constants.WidgetSize.BUTTON_INHERI_NOTICE[1]);
        } else {
            textureWidth = (int) (mScreenWidth * Constants.WidgetSize.BUTTON_INHERI_NOTICE[0]);
            textureHeight = (int) (textureWidth * Constants.WidgetSize.BUTTON_INHERI_NOTICE[1]);
        }

        container = new Container(mContext);
        // The container's own background size becomes its layout size, so this view does not size
        // the dialog itself.
        LinearLayout.LayoutParams cp = new LinearLayout.LayoutParams(container.getBgw(), container.getBgh());
        this.addView(container, cp);
        container.setTitleText(getString("title_inheri_notice"));

        // This one params object is shared by every text line, so all lines get the same side
        // margins and the same gap above. The gap is a full text size in portrait and half in
        // landscape.
        LinearLayout.LayoutParams tap = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        if (isPortrait) {
            tap.topMargin = (int) mTextSize;
        } else {
            tap.topMargin = (int) (mTextSize * 0.5);
        }
        tap.leftMargin = (int) mTextSize;
        tap.rightMargin = (int) mTextSize;

        // The resource name is the inherited language prefix plus "_inheri_notice", so each
        // language needs its own array. An empty array adds no lines and leaves only the OK
        // button.
        String[] contents = getResources().getStringArray(EfunResourceUtil.findArrayIdByName(mContext, language + "_inheri_notice"));
        if (contents != null && contents.length > 0) {
            for (int i = 0; i < contents.length; i++) {
                // i < 1 holds only for index 0, so only the first line keeps the default colour.
                if (i < 1) {
                    BaseTextView btv = new BaseTextView(mContext);
                    btv.setText(contents[i]);
                    btv.setGravity(Gravity.START);
                    btv.setIsContent(true);
                    container.addView(btv, tap);
                } else {
                    // 2行目以降は赤字
                    BaseTextView btv = new BaseTextView(mContext);
                    btv.setText(contents[i]);
                    btv.setGravity(Gravity.START);
                    btv.setIsContent(true);
                    btv.setTextColor(Color.RED);
                    container.addView(btv, tap);
                }
            }
        }


        btnOk = new BaseButton(mContext);
        btnOk.setContentDescription("btnOk_Inheri");
        btnOk.setBackgroud("efun_japan_ui_btn_inheri_ok");
        LinearLayout.LayoutParams btnOkParams = new LinearLayout.LayoutParams(textureWidth, textureHeight);
        btnOkParams.topMargin = (int) mTextSize;
        container.addView(btnOk, btnOkParams);

    }

    public BaseButton getBtnOk() {return btnOk;}

    /**
     * The close button belongs to the container, not this class, and is fetched from it on each
     * call.
     */
    public BaseButton getBtnClose() {return container.getBtnClose();}
}
