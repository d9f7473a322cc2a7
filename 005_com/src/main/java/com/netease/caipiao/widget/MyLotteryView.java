/*
 * A LinearLayout whose header sits above a content list and can be slid out of view by vertical
 * drags and flings. The scroll offset stays between 0, with the header fully shown, and
 * headerHeight, with it fully hidden. dispatchTouchEvent passes every event to a GestureDetector.
 * It takes a vertical move away from the children only when the header can move that way, sending
 * them one ACTION_CANCEL once the drag passes touchSlop. onScroll moves the layout with scrollTo,
 * and onFling animates to fully shown or hidden through the Scroller that computeScroll follows.
 * setContentView and setHeaderView supply the views that the list-top test and the header height
 * come from.
 */
package com.netease.caipiao.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.GestureDetector.OnGestureListener;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Scroller;

import com.netease.caipiao.util.StringUtil;

public class MyLotteryView extends LinearLayout implements OnGestureListener, ScrollStateSource {

	private GestureDetector gestureDetector;
	private View contentView;
	private View headerView;
	private int headerHeight;
	private float lastX;
	private float lastY;
	private float downX;
	private float downY;
	private final int flingThreshold = 50;
	private int touchSlop = 4; 
	private Scroller scroller;
	private boolean touchCancelled = false;
	
	public MyLotteryView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// touchSlop starts as 4 and is converted from dp to pixels here.
		touchSlop = StringUtil.dipToPx(context, touchSlop);
		scroller = new Scroller(getContext());
	}
	
	/**
	 * Only a ListView or a ClassifiedListView is checked; an empty list counts as at the top, and
	 * any other content type counts as not at the top.
	 */
	private boolean isListAtTop() {
		if(contentView instanceof ListView) {
			if(contentView == null || ((ListView)contentView).getChildCount() == 0)
				return true;
			if(((ListView)contentView).getFirstVisiblePosition() == 0 && ((ListView)contentView).getChildAt(0).getTop() == 0)
				return true;
		}else if(contentView instanceof ClassifiedListView) {
			if(contentView == null || ((ClassifiedListView)contentView).getListView().getChildCount() == 0)
				return true;
			if(((ClassifiedListView)contentView).getListView().getFirstVisiblePosition() == 0 && ((ClassifiedListView)contentView).getListView().getChildAt(0).getTop() == 0)
				return true;
		}

		return false;
	}
	
	public final void setContentView(View contentView) {
		this.contentView = contentView;
	}
	
	@Override
	public final boolean isInnerScrollable() {
		if(getScrollY() > 0 || !isListAtTop())
			return true;
		return false;
	}
	
	public final void setHeaderView(View headerView) {
		this.headerView = headerView;
	}
	
	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollTo(0, scroller.getCurrY());
			invalidate();
		}
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		if (gestureDetector == null)
			gestureDetector = new GestureDetector(this);
		// The detector sees every event, including moves that are not passed on to the children.
		gestureDetector.onTouchEvent(event);
		
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			lastX = downX = event.getX();
			lastY = downY = event.getY();
			// The header height is read again at each touch down, so scroll and fling limits
			// follow its current size.
			if(headerView != null)
				headerHeight = headerView.getHeight();
			// The down always reaches the children so they can start their own handling.
			super.dispatchTouchEvent(event);
			touchCancelled = false;
			// The second child is resized to fill this whole view, so the content covers it once
			// the header is scrolled away; there must be at least two children.
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) getChildAt(1).getLayoutParams();
			if(lp.height != getHeight())
			{
				lp.width = getWidth();
				lp.height = getHeight();
				getChildAt(1).setLayoutParams(lp);
			}
			return true;
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			if(Math.abs(event.getY() - downY) > Math.abs(event.getX() - downX)) {
				int scrollY = -getScrollY();
				// The move is taken when the header can move in the finger's direction: downward
				// only if not fully shown and the list is at the top, upward only if not fully
				// hidden.
				if((scrollY < 0 || event.getY() <= lastY) && (scrollY > -headerHeight || event.getY() >= lastY) && (isListAtTop() || event.getY() <= lastY)) {
					lastY = event.getY();
					if(!touchCancelled && Math.abs(event.getY() - downY) > touchSlop) {
						// After the drag passes touchSlop, the children get one ACTION_CANCEL so
						// they drop their pressed state; the same event object is changed for
						// this.
						event.setAction(MotionEvent.ACTION_CANCEL);
						super.dispatchTouchEvent(event);
						touchCancelled = true;
					}
					// The move is consumed here; the actual scrolling comes from onScroll through
					// the gesture detector.
					return true;
				}
				lastX = event.getX();
				lastY = event.getY();
				return super.dispatchTouchEvent(event);
			}else {
				lastX = event.getX();
				lastY = event.getY();
			}
		} 
		
		return super.dispatchTouchEvent(event);
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		if(Math.abs(e2.getX() - e1.getX()) > Math.abs(e2.getY() - e1.getY())) {
			return false;
		}
		int scrollY = -getScrollY();
		// The same bounds as in dragging: no fling down when the header is fully shown or the list
		// is not at the top, and no fling up when it is fully hidden.
		if((scrollY >= 0 && velocityY > 0) || (scrollY <= -headerHeight && velocityY < 0) || (!isListAtTop() && velocityY > 0))
			return false;
		int startY = getScrollY();
		int dy = 0;
		// Only speeds above 500 px/s animate: upward hides the header fully, downward shows it
		// fully. For example offset 30, header 100 and velocity -800 give dy = 70.
		if (velocityY < -flingThreshold * 10)
			dy = headerHeight - startY;
		else if (velocityY > flingThreshold * 10)
			dy = -startY;
		if(dy != 0) {
			// Uses the Scroller's default duration; computeScroll applies each step.
			scroller.startScroll(0, startY, 0,  dy);
			invalidate();
		}
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		if(Math.abs(distanceY) > Math.abs(distanceX)) {
			int scrollY = -getScrollY();
			// distanceY is positive when the finger moves up; the same bounds as in
			// dispatchTouchEvent decide whether the layout moves.
			if((scrollY < 0 || distanceY >= 0) && (scrollY > -headerHeight || distanceY <= 0) && (isListAtTop() || distanceY >= 0)) {
				if(distanceY > 50)
					distanceY = 50;
				else if(distanceY < -50)
					distanceY = -50;
				// The step is capped at 50 px, rounded half away from zero and negated; offset 20
				// with distanceY 12.3 gives -20 - 12 = -32, so scrollTo(0, 32).
				int dis = -(int) (distanceY > 0 ? distanceY + 0.5f : distanceY - 0.5f);
				int toScrollY = scrollY + dis;
				if(toScrollY < -headerHeight)
					toScrollY = -headerHeight;
				if(toScrollY > 0)
					toScrollY = 0;
				scrollTo(0, -toScrollY);
				return true;
			}
		}
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}
}
