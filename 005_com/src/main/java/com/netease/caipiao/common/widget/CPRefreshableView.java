/*
 * Pull-to-refresh container. A header hidden above the content is revealed by scrolling this view
 * to negative Y values. onInterceptTouchEvent decides when a vertical drag belongs to this view,
 * and onTouchEvent feeds the movement to pullHeader. On release, onTouchRelease either starts a
 * refresh or springs the header back through scroller2, which computeScroll steps every frame. The
 * refreshing2 flag and the state field are shared by the touch, refresh and animation paths.
 * finishRefresh clears the flag and scrolls the header closed.
 */
package com.netease.caipiao.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Scroller;
import android.widget.TextView;

import com.netease.caipiao.R;
import com.netease.caipiao.common.util.StringUtils;

public class CPRefreshableView extends RefreshableView {

	ImageView indicator2;
	long refreshStartTime;
	private TextView hintText2;
	private TextView timeText2;
	private String pullText;
	private String releaseText2;
	private String loadingText;
	private Scroller scroller2;
	private int headerHeight2;
	private int touchSlop2;
	private Long lastUpdateTime2;
	private String updateTimeText;
	private OnRefreshListener refreshListener2;
	private boolean refreshEnabled2;
	private OnSimpleCallback scrollChangeListener;
	private boolean dragging;
	/**
	 * 0 while the pull is short of the release threshold, 1 once it is past it. This keeps the
	 * jump animation from restarting on every move past the threshold.
	 */
	private int state = 0;
	/**
	 * Integer.MIN_VALUE means no down event has been recorded, so onTouchEvent skips turning a
	 * move into a pull.
	 */
	private int lastRawY = Integer.MIN_VALUE;
	private boolean refreshing2;
	CPRefreshPigView pigView;
	View headerView;
	private int downX;
	private int downY;

	public CPRefreshableView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);
	}

	@Override
	protected void initHeader() {
		this.refreshEnabled2 = true;
		this.scroller2 = new Scroller(getContext());
		
		// The header is inflated without attaching, then added, so the margin-based layout params
		// set below are the ones used.
		this.headerView = LayoutInflater.from(getContext()).inflate(R.layout.cp_refresh_item, this, false);
		this.indicator2 = (ImageView) headerView.findViewById(R.id.indicator);
		// The pig view is taken as the indicator's direct parent in the header layout; the cast
		// fails if the layout nests it differently.
		this.pigView = (CPRefreshPigView) indicator2.getParent();
		this.state = 0;
		this.hintText2 = (TextView) headerView.findViewById(R.id.refresh_hint);
		this.timeText2 = (TextView) headerView.findViewById(R.id.refresh_time);
		this.timeText2.setText("上次更新时间：刚刚");
		// 60 scaled pixels, e.g. 120 px at a scaledDensity of 2.0. This height is both the release
		// threshold and the scroll at which a running refresh rests.
		this.headerHeight2 = (int) (60 * getResources().getDisplayMetrics().scaledDensity);

		LinearLayout.LayoutParams headerParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, headerHeight2); 
		// The negative top margin places the header just above the content, so it only shows when
		// the scroll Y goes below 0.
		headerParams.topMargin = - headerHeight2;
		
		headerView.setLayoutParams(headerParams);
		headerParams.gravity = Gravity.CENTER;
		addView(headerView);
		
		this.touchSlop2 = ViewConfiguration.get(getContext()).getScaledTouchSlop();
		this.pullText = "下拉刷新";
		this.releaseText2 = "松开刷新";
		this.loadingText = "好运加载中";
		scrollTo(0, 0);
	}
	
	@Override
	public void finishRefresh() {
		this.refreshing2 = false;
		this.scroller2.abortAnimation();
		int scrollY = getScrollY();
		// Only a header that is still showing is animated back to 0, over 500 ms. At rest, only
		// the flag changes.
		if (scrollY < 0) {
			scroller2.startScroll(0, getScrollY(), 0, 0 - getScrollY(), 500);
			indicator2.clearAnimation();
			pigView.stop();
			this.invalidate();
		}
	}

	@Override
	public void setRefreshEnabled(boolean enabled) {
		refreshEnabled2 = enabled;
	}
	
	@Override
	public void setLastUpdateTime(Long lastUpdateTime) {
		this.updateTimeText = "上次更新时间： ";
		this.updateTimeText += StringUtils.formatTime(getContext(), lastUpdateTime);
		this.timeText2.setText(updateTimeText);
		this.lastUpdateTime2 = lastUpdateTime;
	}
	
	private void pullHeader(int diffY) {
		int scrollY = getScrollY();
		// A downward finger move is damped to 30 percent, so a 20 px move lowers the scroll by 6
		// px.
		if (diffY > 0)
			scrollTo(0, (int) (scrollY + -diffY * 0.3f));
		else if (diffY < 0 && scrollY < 0) {
			// An upward move is undamped but clamped at 0, so the header closes without the
			// content scrolling past its top.
			scrollTo(0, Math.min(scrollY + -diffY, 0));
			invalidate();
		}
		// While refreshing, the hint keeps the loading text and the threshold logic is skipped.
		if (!this.refreshing2) {
			if (this.lastUpdateTime2 != null)
				this.setLastUpdateTime(this.lastUpdateTime2);
			indicator2.setVisibility(VISIBLE);
			// Past one header height the release hint shows, and the jump animation starts once
			// per crossing.
			if (getScrollY() < -this.headerHeight2) {
				hintText2.setText(releaseText2);
				if (state != 1) {
					indicator2.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.cp_refresh_pig_jump));
					state = 1;
				}
			} else {
				hintText2.setText(pullText);
				if (state != 0)
					state = 0;
			}
		}
	}
	
	private boolean isChildNotAtTop() {
		boolean result = false;
		// Only the second child is checked as the content; views of any other type count as being
		// at the top.
		if (getChildCount() > 1) {
			View child = getChildAt(1);
			if (child instanceof ScrollView) 
				result = ((ScrollView) child).getScrollY() != 0;
			else if (child instanceof ListView) {
				ListView listView = (ListView) child;
				if (listView.getChildCount() > 0) {
					View listChild = listView.getChildAt(0);
					// A list is off its top when its first visible row is offset from the top
					// padding, or when a later row is first.
					result = (listChild.getTop() != listView.getListPaddingTop()) || (listView.getFirstVisiblePosition() != 0);
				}
			} else if (child instanceof FlickDownChecker)
				result = ((FlickDownChecker) child).canFlickDown();
		}
		return result;
	}
	
	@Override
	public void startRefresh() {
		scrollHeaderOut();
		state = 0;
		indicator2.clearAnimation();
		hintText2.setText(loadingText);
		refreshing2 = true;
		if (refreshListener2 != null)
			refreshListener2.onRefresh(this);
		// The refresh start time is recorded after the listener and the posted runnable are set
		// up.
		post(new RefreshRunnable(this));
		refreshStartTime = System.currentTimeMillis();
	}

	private void scrollHeaderOut() {
		// Animates from the current scroll to exactly minus the header height. For example, from
		// -150 with a 120 px header the delta is +30, and from 0 it is -120.
		scroller2.startScroll(0, getScrollY(), 0, -this.headerHeight2 - getScrollY());
		invalidate();
	}
	
	private void onTouchRelease() {
		int scrollY = getScrollY();
		// Past the threshold, a new refresh starts, or, if one is already running, the header
		// settles at its height. Short of the threshold, the header springs back to 0.
		if (scrollY < -this.headerHeight2) {
			if (this.refreshing2) 
				this.scrollHeaderOut();
			else
				this.startRefresh();
		} else if (scrollY < 0) {
			scroller2.startScroll(0, scrollY, 0, 0 - scrollY);
			invalidate();
		}
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		boolean result;
		if (!refreshEnabled2) 
			result = super.onInterceptTouchEvent(event);
		else {
			int action = event.getAction();
			// horizontal moves are left to the children
			if ((action == MotionEvent.ACTION_MOVE) && (Math.abs(event.getX() - downX) > Math.abs(event.getY() - downY)))
				result = false;
			else {
				// Once a drag is claimed, further moves are intercepted without rechecking slop or
				// child position.
				if ((action == MotionEvent.ACTION_MOVE) && (dragging)) 
					result = true;
				else {
					int rawY = (int) event.getRawY();
					switch (action) {
						case MotionEvent.ACTION_CANCEL:
						case MotionEvent.ACTION_UP:
							dragging = false;
							break;
						case MotionEvent.ACTION_MOVE:
							// Distance is measured from the Y of the down event, because only
							// ACTION_DOWN updates lastRawY here. An upward drag with the header
							// closed is left to the child, and so is a downward drag while the
							// child can still scroll up.
							if (Math.abs(rawY - lastRawY) > touchSlop2) {
								dragging = true;
								if (rawY - lastRawY < 0) {
                                    if (getScrollY() >= 0) {
                                        dragging = false;
                                    }
								} else if (rawY - lastRawY > 0 && isChildNotAtTop())
									dragging = false;
							}
							break;
						case MotionEvent.ACTION_DOWN:
							lastRawY = rawY;
							this.downX = (int) event.getX();
							this.downY = (int) event.getY();
							// A down while the header is partly open stops any running animation
							// and claims the gesture at once.
							if (getScrollY() < 0) {
								if (!scroller2.isFinished()) 
									scroller2.abortAnimation();
								dragging = true;
							} else
								dragging = false;
							break;
						default:
							break;
					}
					result = dragging;
				}
			}
		}
		return result;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean result = super.onTouchEvent(event);
		if (refreshEnabled2) {
			int action = event.getAction();
			int rawY = (int) event.getRawY();
			switch (action) {
				case MotionEvent.ACTION_DOWN:
					lastRawY = rawY;
					break;
				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_UP:
					onTouchRelease();
					break;
				case MotionEvent.ACTION_MOVE:
					if (lastRawY != Integer.MIN_VALUE) {
						int diffY = rawY - lastRawY;
						// Steps from -2 to 5 px break out before lastRawY is updated, so they add
						// up. For example, two 3 px moves are skipped and then processed as one
						// diffY of 6.
						if ((diffY < 6 && diffY >= -2) || !dragging)
							break;
						pullHeader(diffY);
						if (scrollChangeListener != null)
							scrollChangeListener.onCallback();
					}
					lastRawY = rawY;
					break;
				default:
					break;
			}
			// Returning true while enabled keeps the rest of the gesture coming to this view.
			result = true;
		}
		return result;
	}
	
	@Override
	public void computeScroll() {
		// Each frame copies the scroller's Y into the view scroll and notifies the scroll
		// listener, until the animation finishes.
		if (this.scroller2.computeScrollOffset()) {
			scrollTo(0, this.scroller2.getCurrY());
			if (this.scrollChangeListener != null)
				this.scrollChangeListener.onCallback();
			this.invalidate();
		}
	}

	@Override
	public void setRefreshListener(OnRefreshListener refreshListener) {
		this.refreshListener2 = refreshListener;
	}

	@Override
	public void setScrollListener(OnSimpleCallback scrollListener) {
		scrollChangeListener = scrollListener;
	}	
}
