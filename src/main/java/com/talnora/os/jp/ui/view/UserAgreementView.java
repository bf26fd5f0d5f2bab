/*
 * Builds a semi-transparent full-screen panel that centers one column: a title, a web view showing
 * the terms of use, and a row with disagree and agree image buttons. All sizes come from the base
 * layout's screen pixel dimensions, scaled by per-orientation factors chosen with index (0 in
 * landscape, 1 in portrait). The view attaches no click listeners itself; callers reach the two
 * buttons through the getters.
 */
package com.talnora.os.jp.ui.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.os.jp.constant.Constants;
import com.talnora.os.jp.ui.view.base.BaseButton;
import com.talnora.os.jp.ui.view.base.BaseLinearLayout;
import com.talnora.os.jp.ui.view.base.BaseTextView;
import com.talnora.os.jp.ui.view.base.BaseWebView;

public class UserAgreementView extends BaseLinearLayout {
    private BaseButton btnAgree;
    private BaseButton btnDisagree;

    public UserAgreementView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {

		setGravity(Gravity.CENTER);

		setBackgroundColor(getResources().getColor(
		        EfunResourceUtil.findColorIdByName(mContext, "japan_ui_userAgreement_color")));
        // The alpha applies to the drawable that setBackgroundColor just created, so the panel
        // keeps its color and is about 78% opaque (200 of 255).
        getBackground().setAlpha(200);

		LinearLayout container = new LinearLayout(mContext);
		container.setOrientation(VERTICAL);
		container.setGravity(Gravity.CENTER_HORIZONTAL);
		// This one width sizes the column, the web view and, through the button row, both buttons,
		// so changing the factor resizes all three together.
		int width = (int) (mScreenWidth * Constants.WidgetSize.WEBVIEW_WIDTH[index]);
		LayoutParams containerParas = new LayoutParams(
				width, LayoutParams.WRAP_CONTENT);
		addView(container, containerParas);

		// 设置标题
		BaseTextView title = new BaseTextView(context);
		title.setContentDescription("title");
		title.setText(getString("title_user_agreement"));
		title.setTextColor(context.getResources().getColor(EfunResourceUtil.findColorIdByName(mContext, "japan_ui_tittle_user_agreement_color")));
		container.addView(title);

		// 设置内容
		BaseWebView wv = new BaseWebView(mContext, false);
		// Passing false makes the web view load the terms-of-use page rather than the privacy
		// policy.
		wv.setContentDescription("userAgreement-content");
		int wvHeight = (int) (mScreenHeight * Constants.WidgetSize.WEBVIEW_HEIGHT[index]);
		LayoutParams contentParas = new LayoutParams(
				width, wvHeight);
		// The gap above the web view is half the base text size, truncated, e.g. 21 px when
		// mTextSize is 43.2.
		contentParas.topMargin = (int) (mTextSize * 0.5);
		container.addView(wv, contentParas);

		// 设置按钮
		LinearLayout btnContainer = new LinearLayout(mContext);
		btnContainer.setContentDescription("btn-Container-LinearLayout");
		int btnWidth = (int) (mScreenWidth * Constants.WidgetSize.BUTTON1_WIDTH[index]);
		int btnHeight = (int) (mScreenHeight * Constants.WidgetSize.BUTTON1_HEITH[index]);
		int btnPadding = (width - btnWidth) / 3;
		
		LayoutParams btnContainerParas = new LayoutParams(
				LayoutParams.MATCH_PARENT, btnHeight);
		btnContainerParas.topMargin = (int) mTextSize;
		
		container.addView(btnContainer, btnContainerParas);

		btnDisagree = new BaseButton(context);
		btnDisagree.setContentDescription("btnDisagree");
		btnDisagree.setBackgroud("efun_japan_ui_btn1_bg");
		btnDisagree.setTextImage("efun_japan_ui_text_disagree", btnWidth, btnHeight);
		// Width 0 with weight 1 on both buttons splits the row evenly, whatever btnWidth is;
		// btnWidth only sizes the centered text image inside each half.
		LayoutParams disagreeParas = new LayoutParams(0,
				btnHeight, 1);
		btnContainer.addView(btnDisagree, disagreeParas);

		btnAgree = new BaseButton(context);
		btnAgree.setContentDescription("btnAgree");
		btnAgree.setBackgroud("efun_japan_ui_btn1_bg");
		btnAgree.setTextImage("efun_japan_ui_text_agree", btnWidth, btnHeight);
		LayoutParams agreeParas = new LayoutParams(0,
				btnHeight, 1);
		btnContainer.addView(btnAgree, agreeParas);
	}

    /**
     * Both buttons are assigned in the constructor, so after construction the getters return the
     * live buttons for wiring clicks.
     */
    public BaseButton getBtnDisagree() {
        return btnDisagree;
    }

    public BaseButton getBtnAgree() {
        return btnAgree;
    }

}
