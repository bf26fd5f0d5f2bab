/*
 * Builds a support panel that places two image buttons inside a container, which supplies its own
 * size, title and close button. The two image buttons are created here and stacked below the
 * title, while the close button is read back from the container. Callers attach handlers through
 * the three getters.
 */
package com.talnora.os.jp.ui.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.talnora.os.jp.constant.Constants;
import com.talnora.os.jp.ui.view.base.BaseButton;
import com.talnora.os.jp.ui.view.base.BaseLinearLayout;
import com.talnora.os.jp.ui.view.base.Container;

public class SupportView extends BaseLinearLayout {

    private Container container;
    private BaseButton btnClose;
    private BaseButton btnInheri;
    private BaseButton btnReset;


    public SupportView(Context context) {
        super(context);
        init();
    }

    private void init() {
        this.setGravity(Gravity.CENTER);
        // Button width is a fraction of the screen's height in portrait and of its width in
        // landscape; the height is that width times the second table entry, so the aspect ratio
        // stays fixed.
        int w = isPortrait ? (int) (mScreenHeight * Constants.WidgetSize.BUTTON_START[0]) :
                (int) (mScreenWidth * Constants.WidgetSize.BUTTON_START[0]);
        int h = isPortrait ? (int) (w * Constants.WidgetSize.BUTTON_START[1]) :
                (int) (w * Constants.WidgetSize.BUTTON_START[1]);

        container = new Container(mContext);
        // The container reports its own background size, and that size sets the slot it fills in
        // this layout.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(container.getBgw(), container.getBgh());
        addView(container, layoutParams);
        container.setTitleText(getString("title_support"));

        btnInheri = new BaseButton(mContext);
        btnInheri.setContentDescription("btnInheri");
        btnInheri.setBackgroud("efun_japan_ui_btn_inheri");
        LinearLayout.LayoutParams layoutParams_inheri = new LinearLayout.LayoutParams(w, h);
        // The first button's top gap is twice the text size, double the gap above the second
        // button.
        layoutParams_inheri.topMargin = (int) (mTextSize * 2);
        container.addView(btnInheri,layoutParams_inheri);

        btnReset = new BaseButton(mContext);
        btnReset.setContentDescription("btnReset");
        btnReset.setBackgroud("efun_japan_ui_btn_reset");
        LinearLayout.LayoutParams layoutParams_reset = new LinearLayout.LayoutParams(w, h);
        layoutParams_reset.topMargin = (int) mTextSize;
        container.addView(btnReset,layoutParams_reset);

    }

    /**
     * Delegates to the container, so this returns the container's close button rather than a
     * button built in this view.
     */
    public BaseButton getBtnClose() {
        return container.getBtnClose();
    }

    public BaseButton getBtnInheri() {
        return btnInheri;
    }

    public BaseButton getBtnReset() {
        return btnReset;
    }

}
