/*
 * A FrameLayout whose view id, set at construction, is also returned as its layout id.
 */
package com.talnora.os.jp.ui.view;

import android.content.Context;
import android.widget.FrameLayout;

public class ChildContent extends FrameLayout{
	
	public ChildContent(Context context,int layoutId) {
		super(context);
		setId(layoutId);
	}
	
	public int getLayoutId() {
		return getId();
	}
	
	
}
