/*
 * ViewPager whose canScroll reports any nested ViewPager as scrollable, so a horizontal drag that
 * starts over one is left to it. Every other view gets the default check.
 */
package com.netease.caipiao.common.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * ViewPager that treats nested ViewPagers as scrollable children.
 */
public class ChildViewScrollViewPager extends ViewPager {

	@Override
	protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
		return v instanceof ViewPager ? true : super.canScroll(v, checkV, dx, x, y);
	}

	protected ChildViewScrollViewPager() {
		super(null);
	}

	public ChildViewScrollViewPager(Context context) {
		super(context);
	}

	public ChildViewScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

}
