package com.netease.caipiao.common.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * A ViewPager inside scrolling content (the picture gallery of a list header). While it is
 * dragged it keeps the gesture from its scrolling parents, and a tap on a page is reported to
 * the page callbacks with the pager as the selected view.
 */
public class ScrollContentViewPagerEx extends ViewPager {

    private final List<OnViewSelectedListener> pageCallbacks = new ArrayList<OnViewSelectedListener>();

    private final GestureDetector tapDetector;

    public ScrollContentViewPagerEx(Context context) {
        this(context, null);
    }

    public ScrollContentViewPagerEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                for (OnViewSelectedListener callback : pageCallbacks) {
                    callback.onViewSelected(ScrollContentViewPagerEx.this);
                }
                return false;
            }
        });
    }

    public void addPageCallback(OnViewSelectedListener callback) {
        if (callback != null && !pageCallbacks.contains(callback)) {
            pageCallbacks.add(callback);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        tapDetector.onTouchEvent(ev);
        if (ev.getAction() == MotionEvent.ACTION_DOWN && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.dispatchTouchEvent(ev);
    }
}
