/*
 * Pull-to-refresh container whose first child is a header hidden above the top edge by a negative
 * margin, and whose second child is the scrolling content. Dragging down scrolls this view to a
 * negative scrollY, at 0.3 of the finger distance. Releasing past minus the header height starts a
 * refresh: the header settles fully visible and the listener's onRefresh runs. A shorter pull
 * springs back to 0. onInterceptTouchEvent decides when a vertical drag is taken from the content,
 * and onTouchEvent moves the header. computeScroll steps the Scroller animations and reports
 * offsets to the listeners. Nothing happens until setRefreshEnabled(true), since the flag starts
 * false.
 */
package com.netease.plugin.sportlive.widget;

import android.annotation.SuppressLint;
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
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Scroller;
import android.widget.TextView;

import com.netease.plugin.sportlive.R;

import plugin.sportlive.AndroidVersion;
import plugin.sportlive.SportUtils;

/**
 * 下拉刷新控件
 */
public class RefreshableView extends LinearLayout {

    private View headerView;

    private TextView hintView;
    private TextView timeView;
    private ImageView arrowView;
    private ProgressBar progressBar;

    private int headerHeight;
    private Scroller scroller;
    private OnScrollOffsetListener scrollListener;
    private MoveListener moveListener;
    /**
     * Starts at Integer.MIN_VALUE, so a MOVE that arrives with no earlier DOWN only records a
     * baseline.
     */
    private int lastRawY = Integer.MIN_VALUE;
    /**
     * Tracks which way the arrow points, so its rotation animation plays only when the pull
     * crosses the release threshold, not on every move.
     */
    private int arrowState = ICON_STATE_DOWN;
    private boolean pulling;
    /**
     * Stays null until setRefreshTime is called; once set, each pull move re-renders the relative
     * time text.
     */
    private Long lastRefreshTime;

    private static final int ICON_STATE_DOWN = 0;
    private static final int ICON_STATE_UP = 1;

    private int touchSlop;

    private String refreshingText;
    private String downText;
    private String releaseText;

    private String refreshTimeText;

    private boolean refreshing;
    private boolean refreshEnabled;

    private RefreshListener refreshListener;
    private int downX;
    private int downY;


    public RefreshableView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView();
    }

    public void setOnScrollListener(OnScrollOffsetListener listener) {
        this.scrollListener = listener;
    }

    protected void initView() {
        scroller = new Scroller(getContext());

        headerView = LayoutInflater.from(getContext()).inflate(
                R.layout.refresh_item, RefreshableView.this, false);
        arrowView = (ImageView) headerView.findViewById(R.id.indicator);
        arrowView.setImageResource(R.drawable.icon_refresh_down);
        arrowState = ICON_STATE_DOWN;
        hintView = (TextView) headerView.findViewById(R.id.refresh_hint);
        timeView = (TextView) headerView.findViewById(R.id.refresh_time);
        progressBar = (ProgressBar) headerView.findViewById(R.id.progress);

        headerHeight = SportUtils.dpToPx(getContext(), 50);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, headerHeight);
        // A top margin of minus the header height puts the header just above the visible area, so
        // scrollY = -headerHeight reveals exactly the whole header.
        lp.topMargin = -headerHeight;
        headerView.setLayoutParams(lp);
        // This still applies because lp is the same object already given to the header.
        lp.gravity = Gravity.CENTER;
        // Added first, so the header is child 0 and the content added later is child 1, which
        // isChildScrolled inspects.
        addView(headerView);

        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

        downText = getContext().getString(R.string.refresh_down_text);
        releaseText = getContext().getString(R.string.refresh_release_text);
        refreshingText = getContext().getString(R.string.refresh_text);

        scrollTo(0, 0);
    }

    public void finishRefreshing() {
        scroller.abortAnimation();
        final int delayDuration = 500;
        // Only a pulled-down view animates back to 0 over 500ms, but the refreshing flag clears in
        // every case.
        if (getScrollY() < 0) {
            scroller.startScroll(0, getScrollY(), 0, 0 - getScrollY(), delayDuration);
            invalidate();
        }

        refreshing = false;
    }

    public void setRefreshEnabled(boolean refreshEnabled) {
        this.refreshEnabled = refreshEnabled;
    }

    /**
     * Unlike setRefreshTime, this does not store a time, so later pulls do not overwrite this
     * text.
     */
    public void setRefreshTimeText(String time) {
        refreshTimeText = time;
        timeView.setText(refreshTimeText);

        timeView.setVisibility(View.VISIBLE);
    }

    public void setRefreshTime(Long time) {
        // 文本更新
        refreshTimeText = getContext().getString(R.string.last_update_time) + "： ";
        refreshTimeText += SportUtils.formatTimeAgo(getContext(), time);
        timeView.setText(refreshTimeText);

        lastRefreshTime = time;
        timeView.setVisibility(View.VISIBLE);
    }

    public void setDownText(String downText) {
        this.downText = downText;
    }

    public void setReleaseText(String releaseText) {
        this.releaseText = releaseText;
    }

    public void setRefreshText(String refreshText) {
        this.refreshingText = refreshText;
    }

    @SuppressLint("NewApi")
    private void onPullMove(int diff) {
        int offsetY = getScrollY();
        final float touchSensitivity = 0.3f;
        // A positive diff means the finger moved down. The compound assignment truncates the float
        // to int: scrollY -10 with diff 7 gives -10 + -2.1 = -12.1, stored as -12.
        if (diff > 0) {
            offsetY += -(diff * touchSensitivity);
            if (scrollListener != null && AndroidVersion.isHoneycombOrLater()) {
                // Listeners get the delta before scrollTo runs, as the new offset minus the
                // current scrollY.
                scrollListener.onScrollOffset(0 - getScrollX(), offsetY - getScrollY()); // TODO 处理水平移动
            }
            scrollTo(0, offsetY);
        } else if (diff < 0 && offsetY < 0) {
            offsetY += -diff;
            if (offsetY > 0) {
                offsetY = 0;
            }
            if (scrollListener != null) {
                scrollListener.onScrollOffset(0 - getScrollX(), offsetY - getScrollY()); // TODO 处理水平移动
            }
            scrollTo(0, offsetY);
            invalidate();
        }

        // During a refresh the header keeps its refreshing text and progress bar, so only the
        // scroll position changes.
        if (refreshing) {
            return;
        }

        if( lastRefreshTime!=null ) {
            setRefreshTime(lastRefreshTime);
        }

        arrowView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        // Passing minus the header height is the same test onTouchRelease uses to decide whether
        // releasing starts a refresh.
        if (getScrollY() < -headerHeight) {
            hintView.setText(releaseText);
            arrowView.setImageResource(R.drawable.icon_refresh_up);
            if (arrowState != ICON_STATE_UP) {
                arrowView.setAnimation(AnimationUtils.loadAnimation(getContext(),
                        R.anim.rotate_up));
                arrowState = ICON_STATE_UP;
            }
        } else {
            hintView.setText(downText);
            arrowView.setImageResource(R.drawable.icon_refresh_down);
            if (arrowState != ICON_STATE_DOWN) {
                arrowView.setAnimation(AnimationUtils.loadAnimation(getContext(),
                        R.anim.rotate_down));
                arrowState = ICON_STATE_DOWN;
            }
        }
    }

    /**
     * Reports whether the content child is away from its top, which decides whether a downward
     * drag belongs to it or to the pull. An empty ListView, a missing child or any other view type
     * counts as not scrolled. For a ScrollTopChecker the result is whatever isScrolledToTop
     * returns.
     */
    private boolean isChildScrolled() {
        if (getChildCount() > 1) {
            View view = getChildAt(1);
            if (view instanceof ScrollView) {
                if (((ScrollView) view).getScrollY() != 0) {
                    return true;
                }
            } else if (view instanceof ListView) {
                ListView listView = (ListView) view;
                if (listView.getChildCount() > 0) {
                    // 这里认为如果第一个条目Top不等于Padding的Top即滑动了
                    return listView.getChildAt(0).getTop() != listView.getListPaddingTop()
                            || listView.getFirstVisiblePosition() != 0;
                }
            } else if (view instanceof ScrollTopChecker) {
                return ((ScrollTopChecker) view).isScrolledToTop();
            }
        }

        return false;
    }

    /**
     * Can be called directly to show a refresh in progress. The progress bar and onRefresh need a
     * listener, but the refreshing flag becomes true either way, after onRefresh returns.
     */
    public void startRefresh() {
        scrollToHeader();
        arrowView.setImageResource(R.drawable.icon_refresh_down);
        arrowState = ICON_STATE_DOWN;
        arrowView.clearAnimation();
        arrowView.setVisibility(View.GONE);
        timeView.setVisibility(View.GONE);
        hintView.setText(refreshingText);
        if (refreshListener != null) {
            progressBar.setVisibility(View.VISIBLE);

            refreshListener.onRefresh(this);
        }
        refreshing = true;
    }

    private void scrollToHeader() {
        // Uses the Scroller's default duration, and the end point is always minus the header
        // height: with a 150px header and scrollY -200, dy is 50.
        scroller.startScroll(0, getScrollY(), 0, -headerHeight - getScrollY());
        invalidate();
    }


    private void onTouchRelease() {
        int offsetY = getScrollY();
        if (offsetY < -headerHeight) {
            // A refresh already running is not restarted; the header just settles back to fully
            // visible.
            if (refreshing) {
                scrollToHeader();
            } else {
                startRefresh();
            }
        } else if (offsetY < 0) {
            scroller.startScroll(0, offsetY, 0, 0 - offsetY);
            invalidate();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!refreshEnabled) {
            return super.onInterceptTouchEvent(ev);
        }

        boolean hv = false;

        int action = ev.getAction();
        // Movements that are more horizontal than vertical since the DOWN are never intercepted,
        // which leaves side swipes to the content.
        if (action == MotionEvent.ACTION_MOVE && (Math.abs(ev.getX() - downX) > Math.abs(ev.getY() - downY))) {
            return false;
        }
        if (action == MotionEvent.ACTION_MOVE && pulling) {
            hv = true;
        } else {
            int rawY = (int) ev.getRawY();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    lastRawY = rawY;
                    downX = (int) ev.getX();
                    downY = (int) ev.getY();

                    // A DOWN while the header is still showing or animating stops the animation
                    // and takes over the gesture, so the header can be caught mid-flight.
                    if (getScrollY() < 0) {
                        if (!scroller.isFinished()) {
                            scroller.abortAnimation();
                        }
                        pulling = true;
                    } else {
                        pulling = false;
                    }
                    break;

                case MotionEvent.ACTION_MOVE:
                    // lastRawY is not updated on intercepted MOVEs, so diff here is measured from
                    // the DOWN point.
                    int diff = rawY - lastRawY;
                    if (Math.abs(rawY - lastRawY) > touchSlop) {
                        pulling = true;
                        // Upward drags keep the gesture only while the header is partly shown;
                        // otherwise they go to the content.
                        if (diff < 0) {
                            if (getScrollY() >= 0) {
                                pulling = false;
                            }
                            break;
                        }

                        // Downward drags go to the content while it can still scroll up, so a pull
                        // starts only from the content's top.
                        if (diff > 0 && isChildScrolled()) {
                            pulling = false;
                        }
                    }
                    break;

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    pulling = false;
                    break;
            }
            hv = pulling;
        }

        return hv;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Always returns true while refresh is enabled, so this view keeps receiving the rest of
        // the gesture.
        boolean handle = super.onTouchEvent(ev);
        if (!refreshEnabled) {
            return handle;
        }
        int action = ev.getAction();
        int rawY = (int) ev.getRawY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastRawY = rawY;
                break;

            case MotionEvent.ACTION_MOVE:
                if (lastRawY == Integer.MIN_VALUE) {
                    lastRawY = rawY;
                    break;
                }

                int offsetY = rawY - lastRawY;

                // Deltas from -2 to 5 are a dead zone, and lastRawY is not moved, so small moves
                // add up: two 3px moves give a 6px delta on the second.
                if (offsetY < 6 && offsetY >= -2) {
                    break;
                }
                if (pulling) {
                    onPullMove(offsetY);
                    if (moveListener != null) {
                        moveListener.onMove();
                    }

                    // The baseline only advances while pulling, so a move that starts pulling
                    // later is measured from the last recorded point.
                    lastRawY = rawY;
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Runs on every UP or CANCEL, even when not pulling; onTouchRelease does nothing
                // when scrollY is 0 or more.
                onTouchRelease();
                break;
        }

        return true;
    }

    @Override
    public void computeScroll() {
        if (scrollListener != null) {
            // Runs on every pass, before the scroller advances, so it reports the gap between the
            // scroller's current Y and the actual scroll; this is 0 once both have settled.
            scrollListener
                    .onScrollOffset(0 - getScrollX(), scroller.getCurrY() - getScrollY()); // TODO 处理水平移动
        }

        if (scroller.computeScrollOffset()) {
            scrollTo(0, scroller.getCurrY());

            if (moveListener != null) {
                moveListener.onMove();
            }

            // Each animation step asks for another draw, which calls computeScroll again until the
            // Scroller finishes.
            invalidate();
        }

    }

    public RefreshListener getRefreshListener() {
        return refreshListener;
    }

    public void setRefreshListener(RefreshListener listener) {
        refreshListener = listener;
    }

    public void setMoveListener(MoveListener listener) {
        this.moveListener = listener;
    }

}
