package com.netease.plugin.sportlive.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The scroll view of an EditableList; it tells whether it can scroll further up or down while a
 * row is dragged.
 */
public class EditableScrollView extends ScrollView {

    public EditableScrollView(Context context) {
        super(context);
    }

    public EditableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isAtTop() {
        return getScrollY() <= 0;
    }

    public boolean isAtBottom() {
        if (getChildCount() == 0) {
            return true;
        }
        return getScrollY() + getHeight() >= getChildAt(0).getHeight();
    }
}
