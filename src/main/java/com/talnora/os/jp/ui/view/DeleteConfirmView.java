/*
 * Builds a small delete-confirmation dialog on top of the shared Container. It sets the
 * container's title and hides its close control, then appends explanation lines and a cancel/ok
 * button pair to it. Layout happens once in init from the constructor, and callers take the
 * buttons from the getters to attach behaviour.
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

public class DeleteConfirmView extends BaseLinearLayout{
	
	private Container container;
	private BaseButton btnCancel;
	private BaseButton btnOk;

	public DeleteConfirmView(Context context) {
		super(context);
		init();
	}
	
	private void init(){
		setGravity(Gravity.CENTER);
		// 按钮
        int btnOkWidth;
        int btnOkHeight;
        // Button width is a fraction of screen height in portrait and of screen width in
        // landscape. Height is derived from that width through the second table entry, so the
        // aspect ratio stays fixed.
        if(isPortrait){
        	btnOkWidth = (int)(mScreenHeight * Constants.WidgetSize.BUTTON_INHERI_CONFIRM[0]);
        	btnOkHeight = (int) (btnOkWidth * Constants.WidgetSize.BUTTON_INHERI_CONFIRM[1]);
        }else{
        	btnOkWidth = (int)(mScreenWidth * Constants.WidgetSize.BUTTON_INHERI_CONFIRM[0]);
        	btnOkHeight = (int) (btnOkWidth * Constants.WidgetSize.BUTTON_INHERI_CONFIRM[1]);
        }
		// Unlike the buttons, the dialog sides are each scaled against their own screen side using
		// the index-selected table entries, and the background bitmap is drawn at that same size.
		int dlgLayoutWidth = (int) (mScreenWidth * Constants.WidgetSize.DIALOG_SMALL_WIDTH[index]);
		int dlgLayoutHeight = (int) (mScreenHeight * Constants.WidgetSize.DIALOG_SMALL_HEITH[index]);
		container = new Container(mContext);
		container.setBackgroundDrawable(BitmapUtil.createDrawable(mContext,"efun_japan_ui_small_dialog_bg",dlgLayoutWidth,dlgLayoutHeight));
		LinearLayout.LayoutParams dialogLayoutParams = new LinearLayout.LayoutParams(dlgLayoutWidth,dlgLayoutHeight);
		addView(container,dialogLayoutParams);
		container.setTitleText(getString("title_inheri_confirm"));
		// GONE removes the close control from layout, so the dialog shows only the two buttons as
		// choices.
		container.getBtnCloseLayout().setVisibility(View.GONE);
        /*
         * 提示文字布局
         */
        LinearLayout.LayoutParams textLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        textLayoutParams.topMargin = (int) (mTextSize * 0.2);
        textLayoutParams.leftMargin = (int) (mTextSize);
		textLayoutParams.rightMargin = (int) mTextSize;

        String[] lines = getResources().getStringArray(EfunResourceUtil.findArrayIdByName(mContext, language + "_delete_confirm"));
        if (lines.length > 0) {
			for(int i = 0; i<lines.length;i++) {
				String line = lines[i];
                BaseTextView textView = new BaseTextView(mContext);
                textView.setText(line);
                textView.setIsContent(true);
				textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,(float)(mTextSize*0.8));
				// Only the entry at index 2 (the third line) gets the japan_ui_inheri_code_color
				// colour; an array with fewer than three entries has no coloured line.
				if(i==2){
                	textView.setTextColor(getResources().getColor(EfunResourceUtil.findColorIdByName(mContext,"japan_ui_inheri_code_color")));
				}
				textView.setGravity(Gravity.START);
				container.addView(textView,textLayoutParams);
            }
        }
		/*
		 * 按钮布局
		 */
		LinearLayout btnLayout = new LinearLayout(mContext);
		btnLayout.setContentDescription("btnLayout");
		btnLayout.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams btnLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        // The integer cast happens before doubling, so the top gap is twice the truncated text
        // size.
        btnLayoutParams.topMargin = (int) mTextSize * 2;
        container.addView(btnLayout,btnLayoutParams);

		/*
		 * 按钮
		 */
        btnCancel = new BaseButton(mContext);
        btnCancel.setContentDescription("btnCancel");
        btnCancel.setBackgroud("efun_japan_ui_btn_delete_cancel");
		// The same params serve both buttons; weight 1 hands out spare row width equally, cancel
		// first and ok second.
		LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(btnOkWidth,btnOkHeight,1);
        btnLayout.addView(btnCancel,btnParams);

		btnOk = new BaseButton(mContext);
		btnOk.setContentDescription("btnOk");
		btnOk.setBackgroud("efun_japan_ui_btn_delete_ok");
		btnLayout.addView(btnOk,btnParams);
	}

	public BaseButton getBtnCancel() {
		return btnCancel;
	}
	public BaseButton getBtnOk(){
		return btnOk;
	}

}
