/*
 * A LinearLayout that hides a header by scrolling its own content up by as much as headerHeight
 * before letting the inner list scroll, so getScrollY runs from 0 (header shown) to headerHeight
 * (collapsed). dispatchTouchEvent passes every event to a GestureDetector whose onScroll moves the
 * layout and whose onFling starts the Scroller. On vertical moves it decides whether the child or
 * the layout gets the event, sending the child one cancel when the layout takes over. On release
 * it snaps fully open or closed, and computeScroll steps the Scroller and reports each delta to
 * the OnScrollOffsetListener.
 */
package com.netease.plugin.sportlive.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Scroller;

import plugin.sportlive.AndroidVersion;
import plugin.sportlive.SportUtils;
import plugin.sportlive.ViewUtils;

public class MyLotteryView extends LinearLayout implements
		GestureDetector.OnGestureListener, ScrollTopChecker {
	GestureDetector gestureDetector;
	/**
	 * Starts as 4 and is converted from dp to px in each constructor.
	 */
	int touchSlop = 4;
	Scroller scroller;
	float downX, startY, downY, lastX, lastY;
	View headerView, listView;
	int headerHeight;

	private OnScrollOffsetListener scrollListener;
	private boolean interceptSent;
	private boolean listenerSet = false;

	public MyLotteryView(Context context) {
		super(context);
		touchSlop = SportUtils.dpToPx(context, touchSlop);
		scroller = new Scroller(getContext());
	}

	public MyLotteryView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = SportUtils.dpToPx(context, touchSlop);
		scroller = new Scroller(getContext());
	}

	@Override
	public boolean isScrolledToTop() {
		// This returns true whenever the layout is scrolled at all or the current list is away
		// from its top.
		return getScrollY() > 0 || !isListAtTop();
	}

	public void setCurrentListView(View child) {
		listView = child;
	}

	public View getCurrentListView() {
		return listView;
	}

	public void setHeaderView(View view) {
		headerView = view;
		if (headerView != null) {
			headerView.getViewTreeObserver().addOnGlobalLayoutListener(
					new HeaderLayoutListener(this));

		}
	}

	private boolean isListAtTop() {
		// Any view that is none of these four kinds counts as not at top.
		if (listView instanceof ListView) {
			return ViewUtils.isListAtTop((ListView) listView);
		} else if (listView instanceof ClassifiedListView) {
			return ViewUtils.isListAtTop(((ClassifiedListView) listView)
					.getListView());
		} else if (listView instanceof StickyExpandableListView) {
			return ViewUtils.isListAtTop(((StickyExpandableListView) listView)
					.getListView());
		} else if (listView instanceof ScrollView) {
			return ViewUtils.isScrollAtTop((ScrollView) listView);
		}
		return false;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean b = true;
		if (gestureDetector == null) {
			// The detector is created on the first event and then gets every event before any
			// routing is decided.
			gestureDetector = new GestureDetector(this);
		}
		gestureDetector.onTouchEvent(ev);
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			startY = ev.getY();
			lastX = downX = ev.getX();
			lastY = downY = ev.getY();
			// ACTION_DOWN always reaches the children and resets the single-cancel flag for the
			// new gesture.
			super.dispatchTouchEvent(ev);
			interceptSent = false;
		} else {
			if (ev.getAction() == MotionEvent.ACTION_MOVE) {
				// 判断是否为纵向滑动
				if (Math.abs(ev.getY() - downY) > Math.abs(ev.getX() - downX)) {
					int offset = -getScrollY();
					// offset is 0 with the header fully shown and -headerHeight when it is
					// collapsed. The child keeps the move when the header is fully shown and the
					// finger goes down, when the header is collapsed and the finger goes up, or
					// when the list is away from its top and the finger goes down.
					if ((offset >= 0 && ev.getY() > lastY)
							|| (offset <= -headerHeight && ev.getY() < lastY)
							|| (!isListAtTop() && ev.getY() > lastY)) {
						lastX = ev.getX();
						lastY = ev.getY();
						return super.dispatchTouchEvent(ev);
					} else {
						lastY = ev.getY();
						if (!interceptSent
								&& Math.abs(ev.getY() - downY) > touchSlop) {
							// 如果事件被拦截掉，发一个cancel给子控件
							ev.setAction(MotionEvent.ACTION_CANCEL);
							super.dispatchTouchEvent(ev);
							interceptSent = true;
						}
						return b;
					}
				} else {
					lastX = ev.getX();
					lastY = ev.getY();
				}
			} else if (ev.getAction() == MotionEvent.ACTION_UP) {
				if (!AndroidVersion.isHoneycombOrLater()) {
					return super.dispatchTouchEvent(ev);
				}
				if (!listenerSet) {
					return super.dispatchTouchEvent(ev);
				}
				if (Math.abs(ev.getY() - downY) > Math.abs(ev.getX() - downX)) {
					// A release that moved down past the system slop reopens the header only if
					// the list is at its top; one that moved up past the slop collapses it. For
					// example, with headerHeight 120 and scrollY 50, moving up scrolls by 70.
					if (ev.getY() - startY > ViewConfiguration.get(getContext())
							.getScaledTouchSlop()) {
						// 下滑
						if (isListAtTop()) {
							// 滑到最顶部
							scroller.startScroll(0, getScrollY(), 0,
									-getScrollY());
						}
					} else if (ev.getY() - startY < -ViewConfiguration
							.get(getContext()).getScaledTouchSlop()) {
						// 上滑
						scroller.startScroll(0, getScrollY(), 0, headerHeight
								- getScrollY());
					}
					invalidate();
				}
			}
			b = super.dispatchTouchEvent(ev);
		}
		return b;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {

		if (Math.abs(e2.getX() - e1.getX()) > Math.abs(e2.getY() - e1.getY())) {
		} else {
			// 判断是否到底部/顶部
			int offset = -getScrollY();
			// These are the same edge rules as in dispatchTouchEvent, with the sign of the
			// velocity standing in for the finger direction.
			if ((offset >= 0 && velocityY > 0)
					|| (offset <= -headerHeight && velocityY < 0)
					|| (!isListAtTop() && velocityY > 0)) {
				return false;// 无处滑
			}
			int dy = 0;
			int scrollY = getScrollY();
			// Only flings faster than 500 px/s snap the header; slower ones start no scroll.
			if (velocityY < -500) {
				// 上fling
				dy = headerHeight - scrollY;
			} else if (velocityY > 500) {
				// 下fling
				dy = -scrollY;
			}
			if (dy != 0) {
				scroller.startScroll(0, scrollY, 0, dy);
				invalidate();
			}
		}
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		// distanceY is positive when the finger moves up, and each step is clamped to 50 px.
		if (Math.abs(distanceY) > Math.abs(distanceX)) {
			int offset = -getScrollY();
			if ((offset >= 0 && distanceY < 0)
					|| (offset <= -headerHeight && distanceY > 0)
					|| (!isListAtTop() && distanceY < 0)) {
				return false;// 无处滑
			}
			if (distanceY > 50) {
				distanceY = 50;
			} else if (distanceY < -50) {
				distanceY = -50;
			}
			float realDy = -distanceY;
			// Rounds half away from zero. For example, with scrollY 30 and distanceY 12.4: realDy
			// is -12.4, dy is -12, and offset -30 becomes -42, clamped to the range -headerHeight
			// to 0, so the view scrolls to 42.
			float fixedDist = realDy > 0 ? (realDy + 0.5f) : (realDy - 0.5f);
			int dy = (int) fixedDist;
			int scrollY = offset + dy;
			if (scrollY < -headerHeight) {
				scrollY = -headerHeight;
			}
			if (scrollY > 0) {
				scrollY = 0;
			}
			if (scrollListener != null) {
				// The listener gets the delta about to be applied (42 - 30 = 12 in that example)
				// before scrollTo runs.
				scrollListener.onScrollOffset(0 - getScrollX(), -scrollY
						- getScrollY());
			}
			scrollTo(0, -scrollY);
			return true;
		}
		return false;
	}

	public int getHeaderViewHight() {
		return headerHeight;
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {

		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public void computeScroll() {
		// While the Scroller runs, each step reports its delta from the current scroll before
		// applying it, then invalidates to ask for the next step.
		if (scroller.computeScrollOffset()) {
			if (scrollListener != null) {
				scrollListener.onScrollOffset(0 - getScrollX(),
						scroller.getCurrY() - getScrollY());
			}
			scrollTo(0, scroller.getCurrY());
			invalidate();
		}
	}

	public void setOnScrollListener(OnScrollOffsetListener scrollListener) {
		this.scrollListener = scrollListener;
		// Setting a listener is what turns on the snap on release in dispatchTouchEvent.
		listenerSet = true;
	}
}
