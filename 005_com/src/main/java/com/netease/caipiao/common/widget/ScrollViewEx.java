package com.netease.caipiao.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * A ScrollView that tells whether it is scrolled to its top or to its bottom.
 */
public class ScrollViewEx extends ScrollView {

    public ScrollViewEx(Context context) {
        super(context);
    }

    public ScrollViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollViewEx(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public boolean isAtTop() {
        return getScrollY() <= 0;
    }

    /**
     * True when the content's end is in view, or when there is no content.
     */
    public boolean isAtBottom() {
        if (getChildCount() == 0) {
            return true;
        }
        View child = getChildAt(0);
        return getScrollY() + getHeight() - getPaddingTop() - getPaddingBottom() >= child.getHeight();
    }
}
