/*
 * Accepts a scroll only when it is at least as vertical as it is horizontal; ties count as
 * vertical.
 */
package com.netease.caipiao.common.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

class VerticalScrollListener extends GestureDetector.SimpleOnGestureListener {
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return Math.abs(distanceY) >= Math.abs(distanceX);
	}
}
