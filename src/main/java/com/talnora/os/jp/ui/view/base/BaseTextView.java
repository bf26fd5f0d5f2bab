/*
 * Gives SDK text views a centered, fake-bold title style sized from BaseLinearLayout's static base
 * text size, with setters that switch to content or code styles and a helper that measures text
 * width with the view's paint.
 */
package com.talnora.os.jp.ui.view.base;

import android.content.Context;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.talnora.core.tools.EfunResourceUtil;

public class BaseTextView extends TextView {
	protected Context mContext;
	
	private boolean isContent;

	public BaseTextView(Context context) {
		super(context);
		this.mContext = context;
		init();
	}

	/**
	 * Title text is 1.8 times the base size in pixels, e.g. 72 px when mTextSize is 40; if no
	 * BaseLinearLayout has been built yet the static size is still 0.
	 */
	private void init() {
		// 设置居中
		setGravity(Gravity.CENTER);
		// 设置字体大小
		setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (BaseLinearLayout.mTextSize * 1.8));
		// 设置字体颜色
		setTextColor(getResources().getColor(EfunResourceUtil.findColorIdByName(mContext, "japan_ui_tittle_color")));
		//加粗
		TextPaint tp = getPaint();
		tp.setFakeBoldText(true);
	}

	/**
	 * Measures the given string, or the view's current text when the argument is null or empty,
	 * with the current paint, so both size and fake bold count.
	 */
	public float getTextViewLength(String text) {
		TextPaint paint = getPaint();
		if (TextUtils.isEmpty(text)) {
			return paint.measureText(this.getText().toString());
		} else {
			return paint.measureText(text);
		}
	}

	/**
	 * Switches to content style: exactly the base size, e.g. 40 px, and the content color.
	 */
	public void setIsContent(boolean isContent) {
		this.isContent = isContent;
		setTextSize(TypedValue.COMPLEX_UNIT_PX, BaseLinearLayout.mTextSize);
		setTextColor(getResources().getColor(EfunResourceUtil.findColorIdByName(mContext, "japan_ui_content_text_color")));
	}
	
	/**
	 * Applies 1.1 times the base size, e.g. 44 px for 40, together with the code color.
	 */
	public void setIsInheriCode(boolean isInheriCode) {
        setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (BaseLinearLayout.mTextSize * 1.1));
        setTextColor(getResources().getColor(EfunResourceUtil.findColorIdByName(mContext, "japan_ui_inheri_code_color")));
    }
}
