/*
 * Builds a confirmation dialog. A Container serves as the small background box; its title is set
 * and its close-button layout is hidden. It then gets explanation lines from a language-specific
 * string array and a horizontal row of cancel and ok image buttons. The dialog is sized from
 * screen dimensions and the inherited index. The button size instead comes from the
 * BUTTON_INHERI_CONFIRM ratios, which are not indexed. Callers take the two buttons from the
 * getters to attach actions.
 */
package com.talnora.os.jp.ui.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.os.jp.constant.Constants;
import com.talnora.os.jp.ui.view.base.BaseButton;
import com.talnora.os.jp.ui.view.base.BaseLinearLayout;
import com.talnora.os.jp.ui.view.base.BaseTextView;
import com.talnora.os.jp.ui.view.base.Container;
import com.talnora.os.jp.utils.BitmapUtil;

public class InheriConfirmView extends BaseLinearLayout {
    private BaseButton btnCancel;
    private BaseButton btnOk;
    private Container container;

    public InheriConfirmView(Context context) {
        super(context);
        init();
    }
    private void init() {
        int buttonWidth = 0;
        int buttonHeight = 0;
        setGravity(Gravity.CENTER);
        // Portrait sizes the button from screen height and landscape from screen width. [0] is the
        // width ratio and [1] the height-to-width ratio: for example, 1920 × 0.2 = 384 px wide,
        // then 384 × 0.5 = 192 px high.
        if(isPortrait){
            buttonWidth = (int) (mScreenHeight * Constants.WidgetSize.BUTTON_INHERI_CONFIRM[0]);
            buttonHeight = (int) (buttonWidth * Constants.WidgetSize.BUTTON_INHERI_CONFIRM[1]);
        }else{
            buttonWidth = (int) (mScreenWidth * Constants.WidgetSize.BUTTON_INHERI_CONFIRM[0]);
            buttonHeight = (int) (buttonWidth * Constants.WidgetSize.BUTTON_INHERI_CONFIRM[1]);
        }
        int dialogWidth = (int)(mScreenWidth * Constants.WidgetSize.DIALOG_SMALL_WIDTH[index]);
        int dialogHeight = (int)(mScreenHeight * Constants.WidgetSize.DIALOG_SMALL_HEITH[index]);
        container = new Container(mContext);
        container.setBackgroundDrawable(BitmapUtil.createDrawable(mContext, "efun_japan_ui_small_dialog_bg", dialogWidth, dialogHeight));
        LayoutParams dialogLp = new LayoutParams(dialogWidth, dialogHeight);
        addView(container,dialogLp);
        container.setTitleText(getString("title_inheri_confirm"));
        // GONE removes the Container's close row from layout entirely, so it takes no space above
        // the title.
        container.getBtnCloseLayout().setVisibility(View.GONE);
        // One params object with mTextSize margins on the top, left and right is shared by every
        // explanation line added below.
        LinearLayout.LayoutParams expLp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        expLp.topMargin = (int)mTextSize;
        expLp.leftMargin = (int) mTextSize;
        expLp.rightMargin = (int) mTextSize;
        
        int explanationId = EfunResourceUtil.findArrayIdByName(mContext, language + "_inheri_confirm");
        String[] explanationList = getResources().getStringArray(explanationId);
        if(explanationList != null && explanationList.length > 0) {
            for (String str : explanationList) {
                BaseTextView exp = new BaseTextView(mContext);
                exp.setText(str);
                exp.setIsContent(true);//文字描述
                // mTextSize is read through the class name, so it is a static field shared by all
                // BaseLinearLayout instances.
                exp.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (BaseLinearLayout.mTextSize * 0.8));
                exp.setGravity(Gravity.START);
                container.addView(exp,expLp);   
            }
        }
        LinearLayout btnLayout = new LinearLayout(mContext);//按钮布局
        btnLayout.setContentDescription("btnLayout");
        btnLayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams param_layout = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // (int) applies before × 2, so mTextSize 30.6 gives a 60 px gap above the button row.
        param_layout.topMargin = (int)mTextSize * 2;
        container.addView(btnLayout, param_layout);
        btnCancel = new BaseButton(mContext);
        btnCancel.setContentDescription("btnCancel");
        btnCancel.setBackgroud("efun_japan_ui_inheri_confirm_cancel");
        // Each button starts at buttonWidth, and weight 1 splits any remaining row width equally
        // between them.
        LinearLayout.LayoutParams btnCancelLp = new LinearLayout.LayoutParams(buttonWidth,buttonHeight,1.0f);
        btnLayout.addView(btnCancel, btnCancelLp);
        
        btnOk = new BaseButton(mContext);
        btnOk.setContentDescription("btnOk");
        btnOk.setBackgroud("efun_japan_ui_inheri_confirm_ok");
        // Reusing btnCancelLp gives ok the same size and weight as cancel, and editing it changes
        // both.
        btnLayout.addView(btnOk, btnCancelLp);
    } 
    public BaseButton getBtnCancel() {
        return btnCancel;
    }
    public BaseButton getBtnOk() {
        return btnOk;
    }   
}
