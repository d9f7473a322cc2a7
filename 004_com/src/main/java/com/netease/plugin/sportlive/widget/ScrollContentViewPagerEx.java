/*
 * ViewPager that shares touches with its parent and reports taps. On DOWN it stops the parent from
 * intercepting. On each MOVE it lets the parent intercept only while the drag since DOWN is more
 * vertical than horizontal. On UP, a finger that moved less than 5px counts as a single tap and
 * goes to the listener.
 */
package com.netease.plugin.sportlive.widget;

import android.content.Context;
import android.graphics.PointF;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

public class ScrollContentViewPagerEx extends ViewPager {
    private int downX;
    private int downY;
    SingleTouchListener singleTouchListener;

    public ScrollContentViewPagerEx(Context context) {
        super(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getAction();

        ViewParent p = getParent();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                p.requestDisallowInterceptTouchEvent(true);
                downX = (int) ev.getX();
                downY = (int) ev.getY();
                break;

            case MotionEvent.ACTION_MOVE:
                // Equal horizontal and vertical distances keep the parent blocked, so the pager
                // keeps the gesture.
                if (Math.abs(ev.getX() - downX) < Math.abs(ev.getY() - downY)) {
                    p.requestDisallowInterceptTouchEvent(false);
                } else {
                    p.requestDisallowInterceptTouchEvent(true);
                }
                break;

            case MotionEvent.ACTION_UP:
                // Measures straight-line distance from DOWN: dx 3 and dy 4 give exactly 5, which
                // does not count as a tap.
                PointF dif = new PointF(ev.getX() - downX, ev.getY() - downY);
                float pa = PointF.length(dif.x, dif.y);

                if (pa<5) {
                    onSingleTap(this);
                }
                break;
        }

        // The ViewPager still gets every event, so paging keeps working, and returning true keeps
        // the rest of the gesture coming here.
        super.onTouchEvent(ev);

        return true;
    }

    public void onSingleTap(View v) {
        if( singleTouchListener!=null ) {
            singleTouchListener.onSingleTouch(v);
        }
    }

    public void setOnSingleTouchListener(SingleTouchListener listener) {
        this.singleTouchListener = listener;
    }
}
