/*
 * Mirrors BaseLinearLayout for relative layouts: at construction it records the screen size in
 * pixels, the orientation and the lowercased SDK language, then sets an orientation index and a
 * base text size for subclasses. Its static mTextSize is a separate field from
 * BaseLinearLayout.mTextSize, so constructing one of these leaves unchanged the size that
 * BaseButton and BaseTextView read. It sets no orientation, since RelativeLayout has none.
 */
package com.talnora.os.jp.ui.view.base;

import android.content.Context;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.os.jp.utils.EfunUIHelper;

public class BaseRelativeLayout extends RelativeLayout {
    protected Context mContext;
    // 设备的宽度
    protected int mScreenWidth;
    // 设备的高度
    protected int mScreenHeight;
    // 基本字体大小
    public static float mTextSize;
    protected boolean isPortrait;
    /**
     * 0 in landscape and 1 in portrait, the same convention as BaseLinearLayout.
     */
    protected int index ;
    protected EfunUIHelper efunUIHelper;
    protected String language;

    public BaseRelativeLayout(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
        efunUIHelper = EfunUIHelper.getInstance(this.mContext);
        mScreenWidth = efunUIHelper.getPxWidth();
        mScreenHeight = efunUIHelper.getPxHeight();
        isPortrait = efunUIHelper.isPortrait();
        language =  EfunResConfiguration.getSDKLanguage(mContext).toLowerCase();

        // Same 4% rule as BaseLinearLayout, e.g. a landscape screen 720 px tall gives 28.8.
        if (isPortrait) {
            mTextSize = mScreenWidth * 0.04F;
            index = 1;
        } else {
            index = 0;
            mTextSize = mScreenHeight * 0.04F;
        }
    }

    /**
     * Resolves "<language>_<key>" as a string resource, or logs an error and returns an empty
     * string when the language is empty.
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
