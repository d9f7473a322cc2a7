/*
 * ScrollView that passes touch events to a GestureDetector, built with FlingGestureListener in
 * every constructor, and reports whether it is scrolled to the bottom.
 */
package com.netease.caipiao.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class ScrollViewEx extends ScrollView {
	private GestureDetector mGestureDetector;

	public ScrollViewEx(Context context) {
		super(context);
		this.mGestureDetector = new GestureDetector(new FlingGestureListener());
	}

	public ScrollViewEx(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mGestureDetector = new GestureDetector(new FlingGestureListener());
	}

	public ScrollViewEx(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.mGestureDetector = new GestureDetector(new FlingGestureListener());
	}

	public final boolean isAtBottom() {
		// True once the visible bottom edge reaches the scroll range, e.g. scrollY 400 plus height
		// 600 against a range of 1000.
		return getScrollY() + getHeight() >= computeVerticalScrollRange();
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// The non-short-circuit & runs the gesture detector on every event; the view intercepts
		// only when both results are true.
		return super.onInterceptTouchEvent(event)
				& this.mGestureDetector.onTouchEvent(event);
	}
	
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) { 
		super.onScrollChanged(l, t, oldl, oldt); 
	}
}
