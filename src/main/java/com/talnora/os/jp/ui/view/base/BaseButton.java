/*
 * Provides a layered button: a FrameLayout whose first child is a full-size background image, with
 * an optional centered text image and an optional bold white label stacked above it in the order
 * they are added. Drawables are looked up by resource name, and a name that resolves to id 0
 * leaves the image empty instead of failing. The label's default padding comes from the static
 * base text size in BaseLinearLayout.
 */
package com.talnora.os.jp.ui.view.base;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnora.core.tools.EfunResourceUtil;

public class BaseButton extends FrameLayout {
    private Context mContext;
    private ImageView bgImageView;
    private TextView textView;
    private ImageView textImageView;

    public BaseButton(Context context) {
        super(context);
        this.mContext = context;
        init();
    }

    private void init() {
        bgImageView = new ImageView(mContext);
        LayoutParams bgImageViewPara = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(bgImageView, bgImageViewPara);
    }

    /**
     * Every call creates and adds a fresh image view, centered at the given pixel size; an unknown
     * name still adds an empty view of that size.
     */
    public void setTextImage(String res, int imageWidth, int imageHeight){
        textImageView = new ImageView(mContext);
        int drawable = EfunResourceUtil.findDrawableIdByName(mContext, res);
        if (drawable != 0) {
        	textImageView.setImageResource(drawable);	
        }
        
        LayoutParams textImageViewPara = new LayoutParams(imageWidth, imageHeight);
        textImageViewPara.gravity = Gravity.CENTER;
        addView(textImageView, textImageViewPara);
    }

    /**
     * setBackgroud puts the drawable in the image's content, so ImageView scales it, while
     * setBackgroundRes sets it as that view's background; both do nothing for an unknown name.
     */
    public void setBackgroud(String res) {
    	int drawable = EfunResourceUtil.findDrawableIdByName(mContext, res);
        if (drawable != 0) {
        	bgImageView.setImageResource(drawable);
		}
    }
    public void setBackgroundRes(String res) {
    	int drawable = EfunResourceUtil.findDrawableIdByName(mContext, res);
        if (drawable != 0) {
        	bgImageView.setBackgroundResource(drawable);
		}
    }

    /**
     * Reads BaseLinearLayout.mTextSize at call time, that is, the value left by the most recently
     * constructed BaseLinearLayout.
     */
    public void setText(String text) {
        setText(text, BaseLinearLayout.mTextSize);
    }

    public void setText(String text, float textSize) {
    	
    	// Only the first call builds, styles and adds the label; later calls just replace its
    	// text, so any textSize passed then has no effect.
    	if (null == textView) {
    		textView = new TextView(mContext);
		}else{
	        textView.setText(text);
	        return;
		}
    	
        LayoutParams textViewParas = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        textViewParas.gravity = Gravity.CENTER;
        textView.setGravity(Gravity.CENTER);
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        textView.setTextColor(Color.parseColor("#ffffff"));
        textView.setShadowLayer( (float) .1, 2, 2, Color.parseColor("#000000"));
        // Padding is half the given size on every side, e.g. 20 px for a size of 40.
        int padding = (int)(textSize * 0.5);
        textView.setPadding(padding, padding, padding, padding);
        addView(textView, textViewParas);
        
        textView.setText(text);
    }

}
