/*
 * Vertical layout that adds a pull-down header above its content. Dragging down while the content
 * child is at its top scrolls the layout to a negative scrollY, which reveals the header, and
 * releasing past the header height starts a refresh. onInterceptTouchEvent decides when to take
 * over a gesture. onTouchEvent moves the view and updates the arrow, hint and time text, while a
 * shared Scroller stepped in computeScroll animates to the header position or back to zero. The
 * refreshing flag, set by startRefresh and cleared by finishRefresh, keeps the header text fixed
 * while a refresh runs.
 */
package com.netease.caipiao.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Scroller;
import android.widget.TextView;

import com.netease.caipiao.R;
import com.netease.caipiao.util.StringUtil;

public class RefreshableView extends LinearLayout {
	private static final int STATE_UP = 1; // 上箭头
	private static final int STATE_DOWN = 0; // 下箭头
	private View headerView;
	private ImageView indicatorView;
	private TextView hintView;
	private TextView timeView;
	private ProgressBar progressBar;
	private int headerHeight;
	private int touchSlop;
	/**
	 * Integer.MIN_VALUE marks that no position has been recorded; onTouchEvent then records the
	 * first move instead of scrolling.
	 */
	private int lastY = Integer.MIN_VALUE;
	private int downX;
	private int downY;
	private boolean dragging = false;
	private boolean refreshing = false;
	/**
	 * Off by default; until setRefreshEnabled(true) is called, both touch methods fall back to
	 * plain LinearLayout behaviour.
	 */
	private boolean refreshEnabled = false;
	private int arrowState = STATE_DOWN;
	private String downText;
	private String releaseText;
	private String refreshText;
	private String lastUpdateText;
	private Scroller scroller;
	private RefreshListener refreshListener;
	/**
	 * Kept so the time label can be rebuilt on every drag step.
	 */
	private Long lastUpdateTime = null;
	private LoadMoreListener stateListener;

	public RefreshableView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(getContext());
		headerView = LayoutInflater.from(getContext()).inflate(
				R.layout.refresh_item, null);

		indicatorView = (ImageView) headerView.findViewById(R.id.indicator);
		indicatorView.setImageResource(R.drawable.icon_refresh_down);
		arrowState = STATE_DOWN;

		hintView = (TextView) headerView.findViewById(R.id.refresh_hint);
		timeView = (TextView) headerView.findViewById(R.id.refresh_time);
		progressBar = (ProgressBar) headerView.findViewById(R.id.progress);

		// 50dp in pixels; it is also the pull distance that arms a refresh on release.
		headerHeight = StringUtil.dipToPx(getContext(), 50);

		LayoutParams lp = new LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, headerHeight);
		// The negative top margin hides the header above the layout's top edge, so it only shows
		// when scrollY goes below zero.
		lp.topMargin = -headerHeight;
		headerView.setLayoutParams(lp);

		lp.gravity = Gravity.CENTER;
		// The header is added in the constructor, so it is child 0 and the content checked in
		// onInterceptTouchEvent is expected at index 1.
		addView(headerView);

		touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
		downText = getContext().getString(R.string.refresh_down_text);
		releaseText = getContext().getString(R.string.refresh_release_text);
		refreshText = getContext().getString(R.string.refresh_text);

		scrollTo(0, 0);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (!refreshEnabled)
			return super.onInterceptTouchEvent(ev);
		int action = ev.getAction();

		// Moves that are more horizontal than vertical are left to the children, e.g. 30px across
		// and 10px down.
		if (action == MotionEvent.ACTION_MOVE
				&& Math.abs(ev.getX() - downX) > Math.abs(ev.getY() - downY)) {
			return false;
		}

		// Once a drag has been claimed, later moves go straight to onTouchEvent.
		if (action == MotionEvent.ACTION_MOVE && dragging) {
			return true;
		}

		// Raw screen Y is used so the measured distance is not shifted by this view's own
		// scrolling.
		int y = (int) ev.getRawY();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			lastY = y;
			downX = (int) ev.getX();
			downY = (int) ev.getY();
			// A touch that lands while the header is partly shown stops any running snap-back and
			// claims the gesture at once.
			if (getScrollY() < 0) {
				if (!scroller.isFinished())
					scroller.abortAnimation();
				dragging = true;
			} else {
				dragging = false;
			}
			break;

		case MotionEvent.ACTION_MOVE:
			// Moves within the system touch slop leave dragging unchanged.
			if (Math.abs(y - lastY) <= touchSlop)
				break;
			dragging = true;

			// Upward moves are claimed only while the header is still visible.
			if (y - lastY < 0) { // 拉动视图向上移动
				if (getScrollY() >= 0)
					dragging = false;
			} else if (y - lastY > 0) { // 拉动视图向下移动
				boolean finished = false;
				// finished means the content can still scroll up, so the downward move is left to
				// the content.
				if (getChildCount() > 1) {
					View child = getChildAt(1);
					if (child instanceof ScrollView) {
						if (((ScrollView) child).getScrollY() != 0) {
							finished = true; // ScrollView未滚动到顶端
						}
					} else if (child instanceof ListView) {
						ListView childListView = (ListView) child;
						// A ListView counts as being at its top only when its first visible row is
						// position 0 and that row's top is within 3px of the list padding.
						if (childListView.getChildCount() > 0
								&& (Math.abs(childListView.getChildAt(0)
										.getTop()
										- childListView.getListPaddingTop()) >= 3 || childListView
										.getFirstVisiblePosition() != 0)) {
							finished = true; // ListView未滚动到顶端
						}
					}  else if (child instanceof ScrollStateSource) {
						finished = ((ScrollStateSource)child).canScrollUp();
					}
				}
				if (finished)
					dragging = false;
			}
			break;

		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			dragging = false;
			break;
		}

		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Default handling runs first; when refresh is enabled the event is always reported as
		// consumed, so later events of the gesture keep arriving.
		boolean consumed = super.onTouchEvent(ev);
		if (!refreshEnabled) {
			return consumed;
		}
		int action = ev.getAction();
		int y = (int) ev.getRawY();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			lastY = y;
			break;

		case MotionEvent.ACTION_MOVE:
			// Moves between -2 and +5 px are ignored without updating lastY, so slow movement adds
			// up until it passes that band.
			if (lastY == Integer.MIN_VALUE) {
				lastY = y;
				break;
			} else if (y - lastY < 6 && y - lastY >= -2) // 避免手指抖动引起的误判
				break;
			if (!dragging)
				break;
			int scrollY = getScrollY();
			// A downward pull moves the view by 30% of the finger distance, so a 20px pull lowers
			// scrollY by 6. Upward moves follow the finger 1:1 and are clamped at 0, so the
			// content never goes past its rest position.
			if (y - lastY > 0) {
				scrollTo(0, (int) (scrollY - (y - lastY) * 0.3F)); // 拉动视图向下移动
			} else if (y - lastY < 0 && scrollY < 0) { // 拉动视图向上移动
				scrollTo(0, Math.min(scrollY - (y - lastY), 0));
				invalidate();
			}

			if (!refreshing) { // 设置提示文字、箭头方向、或进度条
				if (lastUpdateTime != null)
					setLastUpdateTime(lastUpdateTime);
				indicatorView.setVisibility(VISIBLE);
				progressBar.setVisibility(GONE);

				// Past the header height the hint switches to the release text. A rotate animation
				// is loaded only when arrowState changes, so it plays once per crossing.
				if (getScrollY() < -headerHeight) {
					hintView.setText(releaseText);
					indicatorView.setImageResource(R.drawable.icon_refresh_up);
					if (arrowState != STATE_UP) {
						Animation anim = AnimationUtils.loadAnimation(
								getContext(), R.anim.rotate_up);
						indicatorView.setAnimation(anim);
						arrowState = STATE_UP;
					}
				} else {
					hintView.setText(downText);
					indicatorView.setImageResource(R.drawable.icon_refresh_down);
					if (arrowState != STATE_DOWN) {
						Animation anim = AnimationUtils.loadAnimation(
								getContext(), R.anim.rotate_down);
						indicatorView.setAnimation(anim);
						arrowState = STATE_DOWN;
					}
				}
			}

			// lastY advances only after an accepted move.
			lastY = y;
			break;

		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			scrollY = getScrollY();
			// A release past the header height starts a refresh. If a refresh is already running,
			// the view instead settles so the header shows exactly. A shorter pull animates back
			// to zero.
			if (scrollY < -headerHeight) {
				if (refreshing)
					showHeader();
				else
					startRefresh();
			} else if (scrollY < 0) {
				scroller.startScroll(0, scrollY, 0, 0 - scrollY);
				invalidate();
			}
			break;
		}
		return true;
	}

	@Override
	public void computeScroll() {
		// Steps the scroller animation started by showHeader, finishRefresh or a release, and
		// redraws until the animation ends.
		if (scroller.computeScrollOffset()) {
			scrollTo(0, scroller.getCurrY());
			invalidate();
		}
	}

	private void showHeader() {
		// Animates from the current scrollY to -headerHeight; from -80 with a 50px header, the
		// delta is +30.
		scroller.startScroll(0, getScrollY(), 0,
				-headerHeight - getScrollY());
		invalidate();
	}

	public final void setRefreshListener(RefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}

	public final void setRefreshEnabled(boolean refreshEnabled) {
		this.refreshEnabled = refreshEnabled;
	}

	/**
	 * Can also be called by code. The progress bar is shown only when a listener is set.
	 * refreshing becomes true before onRefresh runs, so a listener may finish at once.
	 */
	public final void startRefresh() {
		showHeader();
		indicatorView.setImageResource(R.drawable.icon_refresh_down);
		arrowState = STATE_DOWN;
		indicatorView.clearAnimation();
		indicatorView.setVisibility(GONE);
		timeView.setVisibility(GONE);
		hintView.setText(refreshText);
		refreshing = true;
		if (refreshListener != null) {
			progressBar.setVisibility(VISIBLE);
			refreshListener.onRefresh();
		}
	}

	public final void finishRefresh() {
		// The view animates back only when the header is visible, but refreshing is cleared in
		// both cases.
		if (getScrollY() < 0) {
			scroller.startScroll(0, getScrollY(), 0, 0 - getScrollY());
			invalidate();
		}
		refreshing = false;
	}
	
	public final void setLastUpdateTime(Long lastUpdateTime) {
		// Builds the label text followed by the formatted time. The stored value is reused on each
		// drag step while no refresh is running.
		lastUpdateText = getContext().getString(R.string.last_update_time) + "： ";
		lastUpdateText += StringUtil.formatTime(getContext(),
				lastUpdateTime);
		timeView.setText(lastUpdateText);
		this.lastUpdateTime = lastUpdateTime;
		timeView.setVisibility(VISIBLE);
	}

	public final void setStateListener(LoadMoreListener stateListener) {
		this.stateListener = stateListener;
	}
}
