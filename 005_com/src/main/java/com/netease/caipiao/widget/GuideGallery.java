/*
 * A Gallery that moves one item per fling instead of flinging freely.
 */
package com.netease.caipiao.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

public class GuideGallery extends Gallery {
	public GuideGallery(Context ctx, AttributeSet attrs) {
		super(ctx, attrs);
	}

	public GuideGallery(Context ctx, AttributeSet attrs, int defStyle) {
		super(ctx, attrs, defStyle);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2,float velocityX, float velocityY) {
		// A rightward fling acts as DPAD_LEFT and a leftward one as DPAD_RIGHT, and returning true
		// consumes the fling.
		onKeyDown(e2.getX() > e1.getX() ? KeyEvent.KEYCODE_DPAD_LEFT
				: KeyEvent.KEYCODE_DPAD_RIGHT, null);
		return true;
	}
}
