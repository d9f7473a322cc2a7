/*
 * On each layout, compares the field's on-screen y with the display height and calls the listener
 * with -1 when y is beyond hideThreshold of it and with -2 when y is above showThreshold of it.
 * Example: with a display height of 1920 and the defaults, y > 1248 gives -1, y < 1056 gives -2,
 * and y in between gives no call.
 */
package com.netease.caipiao.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.WindowManager;
import android.widget.EditText;

public class KeyBoardListenerEditText extends EditText {
	private IndexListener keyBoardListener;
	
	private double showThreshold = 0.55;
	private double hideThreshold = 0.65;

	public KeyBoardListenerEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setKeyBoardListener(IndexListener keyBoardListener) {
		this.keyBoardListener = keyBoardListener;
	}
	
	
	public void setShowThreshold(double showThreshold) {
		this.showThreshold = showThreshold;
	}

	public void setHideThreshold(double hideThreshold) {
		this.hideThreshold = hideThreshold;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		int location[] = new int[2];
		getLocationOnScreen(location);
		WindowManager manager = (WindowManager) getContext()
				.getSystemService(Context.WINDOW_SERVICE);
		int height = manager.getDefaultDisplay().getHeight();
		// The -1 check runs before the -2 check; with the defaults, at most one of them fires per
		// layout.
		if ((location[1] != 0 || height != 0) && location[1] > height * hideThreshold ) {
			if (keyBoardListener != null) {				
				keyBoardListener.onIndexSelected(-1);
			}
		}
		if(location[1] < height * showThreshold){
			if (keyBoardListener != null) {				
				keyBoardListener.onIndexSelected(-2);
			}
		}
		super.onLayout(changed, left, top, right, bottom);
	}

}
