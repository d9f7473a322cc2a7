package com.netease.caipiao.common.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The pager of the new-user aide screen (xzs_main_activity), placed inside a pull-to-refresh
 * RefreshableView.
 */
public class RefreshableViewPagerEx extends ViewPager {

    public RefreshableViewPagerEx(Context context) {
        super(context);
    }

    public RefreshableViewPagerEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
