/*
 * Builds a dialog-sized vertical panel for binding third-party accounts. It holds a close button
 * pinned top right, a title, explanation lines read from a language-prefixed string array, and one
 * button for each login type that EfunLoginUtil reports. All of it is laid out once by init from
 * the constructor, sized from the screen dimensions, the text size and the index-selected entries
 * of the Constants.WidgetSize tables. The view attaches no listeners, so callers take the buttons
 * from the getters and wire them up; any provider button that was not configured stays null.
 */
package com.talnora.os.jp.ui.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.os.jp.bean.ThirdLoginBean;
import com.talnora.os.jp.constant.Constants;
import com.talnora.os.jp.ui.view.base.BaseButton;
import com.talnora.os.jp.ui.view.base.BaseLinearLayout;
import com.talnora.os.jp.ui.view.base.BaseTextView;
import com.talnora.os.jp.utils.BitmapUtil;
import com.talnora.os.jp.utils.EfunLoginUtil;

public class BindView extends BaseLinearLayout {
	/**
	 * A provider button is created only when EfunLoginUtil lists that login type, so any of these
	 * three can still be null after construction and callers must check before attaching
	 * listeners.
	 */
	private BaseButton btnGoogle;
	private BaseButton btnTwitter;
	private BaseButton btnFacebook;
	private BaseButton btnClose;

	public BindView(Context context) {
		super(context);
		init();
	}
	/**
	 * Uses the screen metrics, text size, index, language and orientation flag that the base class
	 * sets up before the constructor calls this.
	 */
	private void init(){
		setGravity(Gravity.CENTER);
		LinearLayout linearLayout = new LinearLayout(mContext);
		linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		// Each dialog side is a fraction of the matching screen side, taken from the table entry
		// at index; a 1080 px width with a 0.8 factor gives 864 px. The same pair sizes both the
		// background bitmap and the layout params, so the image is drawn at the panel's exact
		// size.
		int dlgLayoutWidth = (int) (mScreenWidth * Constants.WidgetSize.DIALOG_BIG_WIDTH[index]);
		int dlgLayoutHeight = (int) (mScreenHeight * Constants.WidgetSize.DIALOG_BIG_HEITH[index]);
		if (isPortrait) {
			linearLayout.setBackgroundDrawable(BitmapUtil.createDrawable(mContext,"efun_japan_ui_dialog_protrait",dlgLayoutWidth,dlgLayoutHeight));
		} else {
             linearLayout.setBackgroundDrawable(BitmapUtil.createDrawable(mContext,"efun_japan_ui_dialog_landscape",dlgLayoutWidth,dlgLayoutHeight));
		}
		LinearLayout.LayoutParams layoutBg = new LinearLayout.LayoutParams(dlgLayoutWidth, dlgLayoutHeight);
		// This value is never applied as padding on the panel; it only sets the side margins of
		// the explanation lines below.
		int padding = (int) (mTextSize*2.0f);
		addView(linearLayout,layoutBg);

		int closeBtnWH = (int) (mScreenWidth * Constants.WidgetSize.CLOSE_ICON_WIDTH[index]);
		int margin = (int) ((mTextSize * 0.4));
		// The RelativeLayout spans the panel's full width, so ALIGN_PARENT_RIGHT can push the
		// square close button to the panel's right edge instead of centring it like the other
		// children.
		RelativeLayout rel=new RelativeLayout(mContext);
		rel.setContentDescription("btnCloseLayout");
		linearLayout.addView(rel,new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		btnClose = new BaseButton(mContext);
		btnClose.setContentDescription("btnClose");
		btnClose.setBackgroud("efun_japan_ui_btn_close");
		RelativeLayout.LayoutParams btnCloseLp = new RelativeLayout.LayoutParams(closeBtnWH, closeBtnWH);
		btnCloseLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		btnCloseLp.rightMargin=margin;
		btnCloseLp.topMargin=margin;
		rel.addView(btnClose, btnCloseLp);
		/**
		 * 标题
		 */
		BaseTextView textView = new BaseTextView(mContext);
		textView.setContentDescription("tittle");
		textView.setText(getString("title_bind_explanation"));
		linearLayout.addView(textView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
		// One params object is shared by every explanation line, so all lines get the same
		// margins: two text sizes on top in portrait, one text size in landscape.
		LinearLayout.LayoutParams dataRepLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		if(isPortrait) {
			dataRepLayoutParams.setMargins(padding, padding, padding, 0);
		}else{
			dataRepLayoutParams.setMargins(padding,((int)mTextSize),padding,0);
		}
		String[] lines = getResources().getStringArray(EfunResourceUtil.findArrayIdByName(mContext, language + "_bind_explanation"));
		if(lines != null && lines.length > 0) {
			// Each array entry becomes its own left-aligned content text view, added in array
			// order.
			for(String line : lines) {
				BaseTextView textViewData = new BaseTextView(mContext);
				textViewData.setText(line);
				textViewData.setGravity(Gravity.START);
				textViewData.setIsContent(true);
				linearLayout.addView(textViewData,dataRepLayoutParams);
			}
		}

		/**
		 * 第三方登录方式按钮布局
		 */
		LinearLayout btnLayout = new LinearLayout(mContext);
		btnLayout.setPadding((int)mTextSize, 0, (int)mTextSize, 0);
		// MATCH_PARENT height lets the button row fill whatever vertical space is left below the
		// text.
		LinearLayout.LayoutParams btnLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		btnLayout.setOrientation(LinearLayout.HORIZONTAL);
		btnLayout.setGravity(Gravity.CENTER);
		linearLayout.addView(btnLayout,btnLayoutParams);

		/**
		 * 按钮
		 */
		int btnWidth = (int)(mScreenWidth * Constants.WidgetSize.BUTTON1_WIDTH[index]);
		int btnHeight = (int)(mScreenHeight * Constants.WidgetSize.BUTTON1_HEITH[index]);
		//第三方登录按钮布局参数
		LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(0,btnHeight,1);
		if (EfunLoginUtil.getInstance().getThirdLoginBeans() != null) {
			for(ThirdLoginBean thirdLoginBean:EfunLoginUtil.getInstance().getThirdLoginBeans()){
				// Buttons appear in the order the beans are returned. A repeated type adds a
				// second button, and the field keeps only the last one. Unknown types are logged
				// and skipped.
				switch (thirdLoginBean.getLoginType()){
					case "google":
						btnGoogle = new BaseButton(mContext);
						btnGoogle.setContentDescription("btnGoogle");
						btnGoogle.setBackgroud("efun_japan_ui_btn1_bg");
						btnGoogle.setTextImage("efun_japan_ui_text_google", btnWidth, btnHeight);
						btnLayout.addView(btnGoogle,btnParams);
						break;
					case "facebook":
						btnFacebook = new BaseButton(mContext);
						btnFacebook.setContentDescription("btnFacebook");
						btnFacebook.setBackgroud("efun_japan_ui_btn1_bg");
						btnFacebook.setTextImage("efun_japan_ui_text_facebook", btnWidth, btnHeight);
						btnLayout.addView(btnFacebook,btnParams);
						break;
					case "twitter":
						btnTwitter = new BaseButton(mContext);
						btnTwitter.setContentDescription("btnTwitter");
						btnTwitter.setBackgroud("efun_japan_ui_btn1_bg");
						btnTwitter.setTextImage("efun_japan_ui_text_twitter", btnWidth, btnHeight);
						btnLayout.addView(btnTwitter,btnParams);
						break;
					default:
						EfunLogUtil.logI("未识别的第三方登录方式");
						break;
				}
			}
		}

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

	public BaseButton getBtnClose() {
		return btnClose;

	}
}
