/*
 * Builds, once at construction, a centred dialog: a sized background box holding a close-button
 * row, a title, and a fixed-width column with an enter-code image button and its explanation text.
 * Sizes come from the screen width or height times a ratio picked from Constants.WidgetSize tables
 * by the inherited index. Margins scale with mTextSize, and isPortrait chooses the background
 * image and some spacing. Callers get the close and enter-code buttons through the getters and
 * attach their behaviour afterwards.
 */
package com.talnora.os.jp.ui.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.talnora.os.jp.constant.Constants;
import com.talnora.os.jp.ui.view.base.BaseButton;
import com.talnora.os.jp.ui.view.base.BaseLinearLayout;
import com.talnora.os.jp.ui.view.base.BaseTextView;
import com.talnora.os.jp.utils.BitmapUtil;

public class InheriAndBindView extends BaseLinearLayout {
    private BaseButton btnFacebook;
    private BaseButton btnTwitter;
    private BaseButton btnGoogle;
    private BaseButton btnEnterCode;
    private BaseButton btnClose;
    public InheriAndBindView(Context context) {
        super(context);
        // init reads the size, orientation and context fields inherited from BaseLinearLayout, so
        // it builds the whole view tree here, after super(context) has run.
        init();
    }

    private void init() {
        setGravity(Gravity.CENTER);
        LinearLayout dialog = new LinearLayout(mContext);
        dialog.setGravity(Gravity.CENTER_HORIZONTAL);
        dialog.setOrientation(LinearLayout.VERTICAL);
        // Width scales with screen width and height with screen height, and the int cast
        // truncates. For example, 1080 px × 0.8 gives a dialog 864 px wide.
        int dialogWidth = (int)(mScreenWidth*Constants.WidgetSize.DIALOG_BIG_WIDTH[index]);
        int dialogHeight = (int)(mScreenHeight*Constants.WidgetSize.DIALOG_BIG_HEITH[index]);
        // The background bitmap is created at exactly dialogWidth × dialogHeight, so changing
        // either size also changes the drawable that is produced.
        if (isPortrait) {// 如果竖屏
            dialog.setBackgroundDrawable(BitmapUtil.createDrawable(mContext, "efun_japan_ui_dialog_protrait", dialogWidth, dialogHeight));
        } else {
            dialog.setBackgroundDrawable(BitmapUtil.createDrawable(mContext, "efun_japan_ui_dialog_landscape", dialogWidth, dialogHeight));
        }
        LayoutParams dialogLp = new LayoutParams(dialogWidth, dialogHeight);
        addView(dialog,dialogLp);
        //关闭按钮
        int closeBtnWH = (int)(mScreenWidth*Constants.WidgetSize.CLOSE_ICON_WIDTH[index]);
        // This full-width RelativeLayout row exists so the close button can be pinned to the right
        // edge with ALIGN_PARENT_RIGHT.
        RelativeLayout closeLayout = new RelativeLayout(mContext);
        closeLayout.setContentDescription("btnCloseLayout");
        LinearLayout.LayoutParams closeLayoutLp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        dialog.addView(closeLayout,closeLayoutLp);
        btnClose = new BaseButton(mContext);
        btnClose.setContentDescription("btnClose");
        btnClose.setBackgroud("efun_japan_ui_btn_close");
        // The close button is square and sized from screen width only. Its right and top margins
        // are 0.4 × mTextSize, for example 12 px when mTextSize is 30.
        RelativeLayout.LayoutParams btnCloseLp = new RelativeLayout.LayoutParams(closeBtnWH, closeBtnWH);
        btnCloseLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        btnCloseLp.rightMargin = (int) (0.4 * mTextSize);
        btnCloseLp.topMargin = (int) (0.4 * mTextSize);
        closeLayout.addView(btnClose,btnCloseLp);
        //顶部文字
        BaseTextView title = new BaseTextView(mContext);
        title.setContentDescription("tittle");
        title.setText(getString("title_bind_inheri"));
        LinearLayout.LayoutParams titleLp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        dialog.addView(title, titleLp);
        
        //输入移行码按钮
        int buttonWidth = (int) (mScreenWidth * Constants.WidgetSize.BUTTON2_WIDTH[index]);
        int buttonHeight = (int) (mScreenHeight * Constants.WidgetSize.BUTTON2_HEIGHT[index]);
        LinearLayout buttonLayout = new LinearLayout(mContext);
        buttonLayout.setOrientation(LinearLayout.VERTICAL);
        // The column is fixed at buttonWidth, so the MATCH_PARENT button and the explanation text
        // below it both take that width, and the text wraps inside it.
        LinearLayout.LayoutParams buttonLayoutLp = new LayoutParams(buttonWidth, LayoutParams.WRAP_CONTENT);
        if(isPortrait){
            // There is a larger gap above the column in portrait: 2 × mTextSize against 1.5 ×
            // mTextSize in landscape, so 60 against 45 px when mTextSize is 30.
            buttonLayoutLp.topMargin = (int)(2*mTextSize);
        } else {
            buttonLayoutLp.topMargin = (int)(1.5*mTextSize);
        } 
        dialog.addView(buttonLayout,buttonLayoutLp);
        
        btnEnterCode = new BaseButton(mContext);
        btnEnterCode.setContentDescription("btnEnterCode");
        btnEnterCode.setBackgroud("efun_japan_ui_btn_game_start");
        // The label image is drawn at the same buttonWidth × buttonHeight used for the button's
        // layout, so the two stay matched.
        btnEnterCode.setTextImage("efun_japan_ui_text_enter_code",buttonWidth,buttonHeight);
        LinearLayout.LayoutParams btnEnterCodeLp = new LayoutParams(LayoutParams.MATCH_PARENT, buttonHeight);
        buttonLayout.addView(btnEnterCode, btnEnterCodeLp);
       
        // This is the gap between the button and its explanation: a full mTextSize in portrait,
        // half of it in landscape.
        int tempMargin = 0;
        if (isPortrait) {
            tempMargin = (int)mTextSize;
        } else {
            tempMargin = (int)(mTextSize*0.5);
        }
        BaseTextView enterCodeExplanation = new BaseTextView(mContext);
        enterCodeExplanation.setGravity(Gravity.START);
        enterCodeExplanation.setText(getString("explanation_enter_code"));
        enterCodeExplanation.setIsContent(true);
        LinearLayout.LayoutParams enterCodeExplanationLp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        enterCodeExplanationLp.topMargin = tempMargin;
        buttonLayout.addView(enterCodeExplanation,enterCodeExplanationLp);
    }
    /**
     * The getters return the instances created in init, and callers use them to attach click
     * listeners.
     */
    public BaseButton getBtnClose() {
        return btnClose;
    }
    public BaseButton getBtnEnterCode() {
        return btnEnterCode;
    }
    public BaseButton getBtnGoogle() {
        return btnGoogle;
    }
    public BaseButton getBtnTwitter() {
        return btnTwitter;
    }
    public BaseButton getBtnFacebook() {
        return btnFacebook;
    }
}
