package com.netease.plugin.sportlive.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Claims scrolls that are at least as vertical as they are horizontal. Ties count as vertical.
 */
class HorizontalScrollGestureListener extends GestureDetector.SimpleOnGestureListener {
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
            float distanceY) {

        // return true if should capture the scroll event, and false otherwise
        return Math.abs(distanceY) >= Math.abs(distanceX);
    }
}
