/*
 * Lays out a small fixed-size confirmation dialog: a title, centred explanation lines from a
 * language-prefixed string array, and a cancel/ok button pair side by side. Everything is built
 * once by init from the constructor. No click handling is attached here, so callers get the two
 * buttons through the getters and add their own listeners.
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
 * 确认再次删除绑定关系
 *
 */
public class DeleteConfirmAgainView extends BaseLinearLayout{

	private LinearLayout container;
	private BaseButton btnCancel;
	private BaseButton btnOk;
	private BaseTextView title;

	public DeleteConfirmAgainView(Context context) {
		super(context);
		init();
	}
	
	private void init(){
		setGravity(Gravity.CENTER);
		container = new LinearLayout(mContext);
		container.setOrientation(LinearLayout.VERTICAL);
		container.setGravity(Gravity.CENTER_HORIZONTAL);
        // Inner padding on all four sides is 0.4 of the text size; a 30 px text size gives 12 px.
        container.setPadding((int) (mTextSize * 0.4),(int) (mTextSize * 0.4),(int) (mTextSize * 0.4),(int) (mTextSize * 0.4));
		int btnOkWidth;
		int btnOkHeight;
		int dlgLayoutWidth;
		int dlgLayoutHeight;
		// Portrait bases the dialog and button widths on mScreenHeight, landscape on mScreenWidth.
		// Each height then follows from its width through the second table entry, which keeps a
		// fixed aspect ratio. For example, a 2000 px base with factors 0.4 and 0.6 gives an 800 by
		// 480 dialog.
		if(isPortrait){
			dlgLayoutWidth = (int) (mScreenHeight * Constants.WidgetSize.BG_SMALL_DIALOG[0]);
			dlgLayoutHeight = (int) (dlgLayoutWidth *  Constants.WidgetSize.BG_SMALL_DIALOG[1]);
			container.setBackgroundDrawable(BitmapUtil.createDrawable(mContext,"efun_japan_ui_small_dialog_bg",dlgLayoutWidth,dlgLayoutHeight));
			btnOkWidth = (int)(mScreenHeight * Constants.WidgetSize.BUTTON_INHERI_CONFIRM[0]);
			btnOkHeight = (int) (btnOkWidth * Constants.WidgetSize.BUTTON_INHERI_CONFIRM[1]);
		}else{
			dlgLayoutWidth = (int) (mScreenWidth * Constants.WidgetSize.BG_SMALL_DIALOG[0]);
			dlgLayoutHeight = (int) (dlgLayoutWidth *  Constants.WidgetSize.BG_SMALL_DIALOG[1]);
			container.setBackgroundDrawable(BitmapUtil.createDrawable(mContext,"efun_japan_ui_small_dialog_bg",dlgLayoutWidth,dlgLayoutHeight));
			btnOkWidth = (int)(mScreenWidth * Constants.WidgetSize.BUTTON_INHERI_CONFIRM[0]);
			btnOkHeight = (int) (btnOkWidth * Constants.WidgetSize.BUTTON_INHERI_CONFIRM[1]);
		}

		LinearLayout.LayoutParams dialogLayoutParams = new LinearLayout.LayoutParams(dlgLayoutWidth,dlgLayoutHeight);
		addView(container,dialogLayoutParams);	
		/**
         * 标题
         */
		title = new BaseTextView(mContext);
		title.setContentDescription("tittle");
		title.setText(getString("title_inheri_confirm"));
		title.setPadding(0, 0, 0, 0);
        LinearLayout.LayoutParams titleLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        titleLayoutParams.topMargin = (int) mTextSize;
        container.addView(title,titleLayoutParams);
        // The variable is reassigned to a new params object for the body lines: full width with
        // text-size margins on top, left and right, shared by every line.
        titleLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        titleLayoutParams.topMargin = (int) mTextSize;
        titleLayoutParams.leftMargin = (int) mTextSize;
        titleLayoutParams.rightMargin = (int) mTextSize;
        // Each entry of the language-prefixed array becomes one centred line, added in array
        // order.
        String[] lines = getResources().getStringArray(EfunResourceUtil.findArrayIdByName(mContext, language + "_delete_confirm_again"));
        if(lines != null && lines.length > 0) {
            for(String line : lines) {
                BaseTextView textView = new BaseTextView(mContext);
                textView.setText(line);
                textView.setGravity(Gravity.CENTER_HORIZONTAL);
                textView.setIsContent(true);
                // Body text is set in pixels at 80% of the base text size, so 30 px becomes 24 px.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,(float)(mTextSize*0.8));
                container.addView(textView,titleLayoutParams);
            }
        }
		/*
		 * 按钮布局
		 */
		LinearLayout btnLayout = new LinearLayout(mContext);	
		btnLayout.setContentDescription("btnLayout");
		btnLayout.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams btnLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        // The cast applies to mTextSize alone, so the fraction is dropped before doubling: 30.7
        // becomes 30 and then 60.
        btnLayoutParams.topMargin = (int) mTextSize * 2;
        container.addView(btnLayout,btnLayoutParams);
		
		/*
		 * 按钮
		 */
        btnCancel = new BaseButton(mContext);	
        btnCancel.setContentDescription("btnCancel");
        btnCancel.setBackgroud("efun_japan_ui_inheri_confirm_cancel");
		// Both buttons share these params. btnOkWidth and btnOkHeight set their base size, and
		// weight 1 splits any spare row width equally between them.
		LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(btnOkWidth,btnOkHeight,1);
        btnLayout.addView(btnCancel,btnParams);	
        
		btnOk = new BaseButton(mContext);
		btnOk.setContentDescription("btnOk");
		btnOk.setBackgroud("efun_japan_ui_inheri_confirm_ok");
		btnLayout.addView(btnOk,btnParams);
	}

	public BaseButton getBtnCancel() {
		return btnCancel;
	}
	public BaseButton getBtnOk(){
		return btnOk;
	}
}
