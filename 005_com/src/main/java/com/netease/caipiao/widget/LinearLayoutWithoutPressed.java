/*
 * A LinearLayout whose setPressed does nothing, so it keeps no pressed state and passes none to
 * its children.
 */
package com.netease.caipiao.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class LinearLayoutWithoutPressed extends LinearLayout {

	public LinearLayoutWithoutPressed(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	public void setPressed(boolean pressed) {
		// this prevents any pressed state
	}

}
