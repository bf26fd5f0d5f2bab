/*
 * Serves as the base for vertical SDK layouts. On construction it reads the screen size in pixels,
 * the orientation and the SDK language, then derives an orientation index and a base text size
 * that subclasses use to scale their widgets. The text size is static, so constructing any
 * subclass overwrites the value that BaseButton and BaseTextView also read. Localized strings are
 * found by prefixing each key with the lowercased language.
 */
package com.talnora.os.jp.ui.view.base;

import android.content.Context;
import android.text.TextUtils;
import android.widget.LinearLayout;

import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.os.jp.utils.EfunUIHelper;

public class BaseLinearLayout extends LinearLayout {
	protected Context mContext;
	// 设备的宽度
	protected int mScreenWidth;
	// 设备的高度
	protected int mScreenHeight;
	// 基本字体大小
	public static float mTextSize;
	protected boolean isPortrait;
    /**
     * 0 in landscape, 1 in portrait; subclasses use it as the position in per-orientation size
     * arrays.
     */
    protected int index ;
    protected EfunUIHelper efunUIHelper;
    protected String language;

	public BaseLinearLayout(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		this.mContext = context;
		efunUIHelper = EfunUIHelper.getInstance(this.mContext);
		mScreenWidth = efunUIHelper.getPxWidth();
		mScreenHeight = efunUIHelper.getPxHeight();
		isPortrait = efunUIHelper.isPortrait();
		language = EfunResConfiguration.getSDKLanguage(mContext).toLowerCase();

		// The base text size is 4% of the width in portrait or of the height in landscape, e.g.
		// 43.2 for a portrait screen 1080 px wide.
		if (isPortrait) {
		    mTextSize = mScreenWidth * 0.04F;
		    index = 1;
		} else {
		    index = 0;
		    mTextSize = mScreenHeight * 0.04F;
		}
		// 设置垂直方向布局
		setOrientation(VERTICAL);
	}

	/**
	 * Builds "<language>_<key>", e.g. "ja_title_user_agreement" for language "ja", and resolves it
	 * as a string resource; with no language it logs an error and returns an empty string.
	 */
	public String getString(String key) {
	    if (!TextUtils.isEmpty(language)) {
		    StringBuilder sb = new StringBuilder(language);
            return EfunResourceUtil.findStringByName(mContext,
                    sb.append("_").append(key).toString());
	    } else {
            EfunLogUtil.logE("sdk has not set the value of language,please check it!");
            return "";
	    }
    }
	
	public int getDrawable(String name){
		return EfunResourceUtil.findDrawableIdByName(mContext, name);
	}
}
