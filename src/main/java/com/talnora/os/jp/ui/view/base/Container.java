/*
 * Builds the standard dialog frame: a padded vertical column with a background image scaled to the
 * screen, a top row with a square close button at the right, and a hidden title that appears once
 * text is set. Sizes derive from the base layout's screen dimensions, orientation index and base
 * text size. Callers add their content below and use the getters to wire the close button and to
 * size children to the computed background.
 */
package com.talnora.os.jp.ui.view.base;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.talnora.os.jp.constant.Constants;
import com.talnora.os.jp.utils.BitmapUtil;

public class Container extends BaseLinearLayout {
    private BaseButton btnClose;
    private BaseTextView title;

    private RelativeLayout btnCloseLayout;
    private int bgh;
    private int bgw;

    public Container(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {

        setOrientation(VERTICAL);

        // 设置居中
        setGravity(Gravity.CENTER_HORIZONTAL);

        // 设置padding
        setPadding((int) (mTextSize * 0.4),
                (int) (mTextSize * 0.4),
                (int) (mTextSize * 0.4),
                (int) (mTextSize * 0.4));

        // 设置背景
        if (isPortrait) {
            // Portrait scales the height from the screen height and derives the width from it, and
            // landscape does the reverse, so BG_SUPPORT[0] is the share of the driving axis and
            // BG_SUPPORT[1] the ratio applied to it; e.g. a factor of 0.8 on 1920 px gives bgh
            // 1536.
            bgh = (int) (mScreenHeight * Constants.WidgetSize.BG_SUPPORT[0]);
            bgw = (int) (bgh * Constants.WidgetSize.BG_SUPPORT[1]);
           
            setBackgroundDrawable(BitmapUtil.createDrawable(mContext, "efun_japan_ui_dialog_protrait", bgw, bgh));
        } else {
            bgw = (int) (mScreenWidth * Constants.WidgetSize.BG_SUPPORT[0]);
            bgh = (int) (bgw * Constants.WidgetSize.BG_SUPPORT[1]);
             setBackgroundDrawable(BitmapUtil.createDrawable(mContext,
                    "efun_japan_ui_dialog_landscape", bgw, bgh));
        }

        // 关闭按钮的宽、高
        int closeBtnWH = (int) (mScreenWidth * Constants.WidgetSize.CLOSE_ICON_WIDTH[index]);

        // 关闭按钮的Layout,用于布局关闭按钮
        btnCloseLayout = new RelativeLayout(mContext);
        btnCloseLayout.setContentDescription("btnCloseLayout");
        // The row is the close button's size plus one base text size tall, so the button sits at
        // the top right with mTextSize of space beneath it.
        LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (closeBtnWH + mTextSize));

        para.bottomMargin = 0;
        addView(btnCloseLayout, para);

        // 设置关闭按钮
        btnClose = new BaseButton(mContext);
        btnClose.setContentDescription("btnClose");
        btnClose.setBackgroud("efun_japan_ui_btn_close");
        // The close button is square, and its size comes from the screen width in both
        // orientations, with the factor picked by index.
        RelativeLayout.LayoutParams btnCloseLayoutPara = new RelativeLayout.LayoutParams(closeBtnWH, closeBtnWH);
        btnCloseLayoutPara.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        btnCloseLayout.addView(btnClose, btnCloseLayoutPara);

        title = new BaseTextView(mContext);
        title.setContentDescription("tittle");
        title.setPadding(0, 0, 0, 0);
        LinearLayout.LayoutParams textViewPara = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        addView(title, textViewPara);
        
        // GONE takes no space, so the title only affects layout after setTitleText shows it.
        title.setVisibility(View.GONE);
    }

    public BaseButton getBtnClose() {
        return btnClose;
    }

    public RelativeLayout getBtnCloseLayout() {
        return btnCloseLayout;
    }

    public BaseTextView getTitle() {
        return title;
    }

    public void setTitleText(String text) {
        title.setText(text);
        // Both steps are needed: setting the text alone would leave the title hidden.
        title.setVisibility(View.VISIBLE);
    }

    /**
     * Background height and width in pixels as computed in initView, for callers that size content
     * to the frame.
     */
    public int getBgh() {
        return bgh;
    }

    public int getBgw() {
        return bgw;
    }
}
