/*
 * Builds an age-selection dialog on a background image chosen by orientation and sized from the
 * big-dialog fractions. It shows a title, one centred line per entry of a language-specific
 * description array, and a row of three buttons labelled for 15, 18 and 20. All three buttons
 * share one weighted params object. The buttons use text labels from string resources rather than
 * text images. Three getters expose the buttons for click handling.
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
 * 年齢認証
 */
public class PurchaseAgeChooseView extends BaseLinearLayout {
    /** 年齢選択ボタン（15） */
    private BaseButton btn15;
    /** 年齢選択ボタン（18） */
    private BaseButton btn18;
    /** 年齢選択ボタン（20） */
    private BaseButton btn20;

    public PurchaseAgeChooseView(Context context) {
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
        int dw = (int) (mScreenWidth * Constants.WidgetSize.DIALOG_BIG_WIDTH[index]);
        int dh = (int) (mScreenHeight * Constants.WidgetSize.DIALOG_BIG_HEITH[index]);
        // Both orientations use the same dw × dh for the bitmap and the layout params, so only the
        // image changes and the dialog size does not.
        if (isPortrait) {
            mainLayout.setBackgroundDrawable(BitmapUtil.createDrawable(mContext, "efun_japan_ui_dialog_protrait", dw, dh));
        } else {
            mainLayout.setBackgroundDrawable(BitmapUtil.createDrawable(mContext, "efun_japan_ui_dialog_landscape", dw, dh));
        }
        LinearLayout.LayoutParams mlp = new LinearLayout.LayoutParams(dw, dh);
        int mLPadding = (int) (mTextSize * 2);
        // The two-text-size side padding applies to every child, so the description lines and the
        // button row are narrower than the dialog by 4 × mTextSize.
        mainLayout.setPadding(mLPadding, 0, mLPadding, 0);
        addView(mainLayout, mlp);

        // ＜年齢認証＞
        BaseTextView tittle = new BaseTextView(mContext);
        tittle.setContentDescription("title");
        tittle.setText(getString("title_purchase_limit"));
        LinearLayout.LayoutParams tlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The title's top margin reuses the button-height fraction as a spacing, placing the title
        // one button height below the dialog's top.
        tlp.topMargin = (int) (mScreenHeight * Constants.WidgetSize.BUTTON1_HEITH[index]);
        mainLayout.addView(tittle, tlp);

        // 内容
        LinearLayout.LayoutParams tesp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // One params object is shared by every description line: a full text-size gap in portrait
        // and half of that in landscape.
        tesp.topMargin = isPortrait ? (int) (mTextSize) : (int) (mTextSize * 0.5);
        // The array name is the language prefix plus "_purchase_limit_description". Each entry
        // becomes its own centred line at 0.9 × mTextSize in pixels, and an empty array adds none.
        String[] array = getResources().getStringArray(EfunResourceUtil.findArrayIdByName(mContext, language + "_purchase_limit_description"));
        if (array != null && array.length > 0) {
            for (String s : array) {
                BaseTextView btv = new BaseTextView(mContext);
                btv.setText(s);
                btv.setIsContent(true);
                btv.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (mTextSize * 0.9));
                btv.setGravity(Gravity.CENTER);
                mainLayout.addView(btv, tesp);
            }
        }

        // Layout Button
        LinearLayout ll = new LinearLayout(mContext);
        ll.setContentDescription("btnLayout");
        ll.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams mlpm = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The cast happens before the multiply, so a 22.5 px text size gives a 44 px gap.
        mlpm.topMargin = (int) mTextSize * 2;
        mainLayout.addView(ll, mlpm);

        // ボタン
        LinearLayout.LayoutParams btnlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1);
        btnlp.gravity = Gravity.CENTER;
        btnlp.leftMargin = (int) (mTextSize * 0.2);
        btnlp.rightMargin = (int) (mTextSize * 0.2);
        btn15 = new BaseButton(mContext);
        btn15.setContentDescription("btn15");
        // Unlike the other views, these buttons set their background through setBackgroundRes and
        // show plain text labels rather than text images.
        btn15.setBackgroundRes("efun_japan_ui_btn1_bg");
        btn15.setText(getString("button_purchase_limit_15"));
        ll.addView(btn15, btnlp);
        btn18 = new BaseButton(mContext);
        btn18.setContentDescription("btnUnder19");
        btn18.setBackgroundRes("efun_japan_ui_btn1_bg");
        btn18.setText(getString("button_purchase_limit_18"));
        ll.addView(btn18, btnlp);
        btn20 = new BaseButton(mContext);
        btn20.setContentDescription("btnUpper20");
        btn20.setBackgroundRes("efun_japan_ui_btn1_bg");
        btn20.setText(getString("button_purchase_limit_20"));
        ll.addView(btn20, btnlp);
    }
    // [getter]
    public BaseButton getBtn15() {return btn15;}
    public BaseButton getBtn18() {return btn18;}
    public BaseButton getBtn20() {return btn20;}
}
