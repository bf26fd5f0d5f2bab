/*
 * Styles a plain EditText with a drawable background and with hint and text colors looked up by
 * resource name.
 */
package com.talnora.os.jp.ui.view.base;

import android.content.Context;
import android.widget.EditText;

import com.talnora.core.tools.EfunResourceUtil;

public class BaseEditText extends EditText {
	public BaseEditText(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		setBackgroundResource(EfunResourceUtil.findDrawableIdByName(context, "efun_japan_ui_iuput1_bg"));
		// resolve the color resources to color values before applying them
		int hintColorId = EfunResourceUtil.findColorIdByName(context, "japan_ui_edittext_hint_color");
		// Id 0 means the name was not found; skipping it keeps the platform default color instead
		// of asking Resources for id 0.
		if (hintColorId != 0) {
			setHintTextColor(getResources().getColor(hintColorId));
		}
		int textColorId = EfunResourceUtil.findColorIdByName(context, "japan_ui_edittext_text_color");
		if (textColorId != 0) {
			setTextColor(getResources().getColor(textColorId));
		}
	}
}
