/*
 * Keeps the ViewPager from paging when a drag starts over a HorizontalScrollView.
 */
package com.netease.caipiao.common.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

public class NestedViewPager extends ViewPager {
	
	@Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {

        // Returning true for any HorizontalScrollView, even one already at its end, leaves the
        // horizontal drag to it; other views go through the ViewPager check.
        if (v instanceof HorizontalScrollView) {
            return true;
        }
        else {
            return super.canScroll(v, checkV, dx, x, y);
        }
    }

    protected NestedViewPager() {
        super(null);
    }

    public NestedViewPager(Context context) {
        super(context);
    }

    public NestedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
