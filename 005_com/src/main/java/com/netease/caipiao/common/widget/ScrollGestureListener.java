/*
 * Turns gestures into CPScrollWheel motion. A press stops a running scroll, drags move the wheel
 * directly, and flings go to the Scroller, which ScrollHandler then polls.
 */
package com.netease.caipiao.common.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

class ScrollGestureListener extends GestureDetector.SimpleOnGestureListener {
	
	final CPScrollWheel view;
	
	ScrollGestureListener(CPScrollWheel v) {
		view = v;
	}

	@Override
	public boolean onDown(MotionEvent e) {
        if (view.scrolling&&view.canStopInScrolling) { // stop scrolling
   	 	    view.scroller.forceFinished(true);
            view.cancelMessages();
            return true;
        } else {
        	return false;
        }
	}

	@Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        view.markScrolling();
        view.moveBy((int) -distanceY);
        return true;
	}

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // The fling starts from the absolute position: currentItem rows plus the remainder. When
        // not cyclic, it is bounded between 0 and all rows; the velocity is halved and inverted.
        view.lastScrollOffset = view.currentItem * view.adapter.getItemWidth() + view.scrollOffset;
        int maxY = (view.cyclic ? 0x7FFFFFFF : view.adapter.getItemCount() * view.adapter.getItemWidth());
        int minY = (view.cyclic ? -maxY : 0);
        view.scroller.fling(0, view.lastScrollOffset, 0, (int) -velocityY / 2, 0, 0, minY, maxY);
        view.setNextMessage(0);
        return true;
    }
}
