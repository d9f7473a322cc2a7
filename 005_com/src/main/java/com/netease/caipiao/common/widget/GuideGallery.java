/*
 * Replaces fling scrolling with a single D-pad key press, so velocity is ignored and only the
 * finger's direction picks the neighbouring item.
 */
package com.netease.caipiao.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

/**
 *
 * Gallery that moves by one item per fling.
 *
 */
public class GuideGallery extends Gallery {

    public GuideGallery(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
    }

    public GuideGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GuideGallery(Context context) {
        super(context);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        boolean movingRight = isMovingRight(e1, e2);
        // A finger moving right shows the previous item through DPAD_LEFT, and one moving left
        // shows the next through DPAD_RIGHT; super.onFling is never called, so no fling scroll
        // runs.
        onKeyDown(movingRight ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_RIGHT, null);
        return true;
    }

    private boolean isMovingRight(MotionEvent motionEvent1, MotionEvent motionEvent2) {
        return motionEvent2.getX() > motionEvent1.getX();
    }
}
