/*
 * Wraps a content child in a vertical layout whose first child is a pull-to-refresh header, placed
 * above the visible area by a negative top margin. Touch interception decides whether a vertical
 * drag belongs to the header or to the content child. onTouchEvent then turns each move into a
 * scroll of this view, and negative scroll values reveal the header. Releasing past one header
 * height starts a refresh and notifies the OnRefreshListener. The header stays pulled out until
 * finishRefresh scrolls it back with the Scroller, and computeScroll advances that animation frame
 * by frame. An optional OffsetListener and a scroll callback are told of each offset change.
 */
package com.netease.caipiao.common.widget;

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

import com.netease.caipiao.R;
import com.netease.caipiao.common.util.SdkVersion;
import com.netease.caipiao.common.util.StringUtils;

/**
 * 可下拉刷新列表封装类
 */
public class RefreshableView extends LinearLayout {

    /**
     * The header is added in the constructor, before any children from XML are attached, so it
     * becomes child 0 and the content is expected at index 1.
     */
    public RefreshableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHeader();
    }

    private View headerView;
    private ImageView indicator;
    private TextView hintText;
    private TextView timeText;
    private ProgressBar progressBar;

    /**
     * The minimum move, in pixels, before interception treats a gesture as a drag.
     */
    private int touchSlop;

    /**
     * Which arrow the indicator shows: 0 for the pull-down arrow, 1 for the release arrow.
     * Tracking it lets the rotate animation play only when the state changes.
     */
    private int headerState = 0;

    // 手势下拉状态中
    private boolean dragging;

    // 上次滑动事件的位置
    private int lastTouchY = Integer.MIN_VALUE;

    // 是否在刷新中
    private boolean refreshing;

    // 刷新监听器
    private OnRefreshListener refreshListener;

    // 头部高度
    private int headerHeight;

    // 可以刷新标记
    private boolean refreshEnabled;

    // 上次下拉刷新时间
    private Long lastUpdateTime;

    // 滑动计数器
    private Scroller scroller;

    protected void initHeader() {
        scroller = new Scroller(getContext());
        headerView = LayoutInflater.from(getContext()).inflate(R.layout.refresh_item, this, false);
        indicator = (ImageView) headerView.findViewById(R.id.indicator);
        indicator.setImageResource(R.drawable.icon_refresh_down);
        headerState = 0;
        hintText = (TextView) headerView.findViewById(R.id.refresh_hint);
        timeText = (TextView) headerView.findViewById(R.id.refresh_time);
        progressBar = (ProgressBar) headerView.findViewById(R.id.progress);

        // This 50dp height is also the release threshold: the scroll must pass -headerHeight
        // before a release starts a refresh.
        headerHeight = StringUtils.dipToPx(getContext(), 50);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, headerHeight);
        // A negative top margin of the header's own height hides it above the layout until this
        // view is scrolled to a negative Y.
        layoutParams.topMargin = -headerHeight;
        headerView.setLayoutParams(layoutParams);
        // Gravity is set on the same params object already attached to the header, so it still
        // applies at layout.
        layoutParams.gravity = Gravity.CENTER;
        addView(headerView);

        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

        pullDownText = getContext().getString(R.string.refresh_down_text);
        releaseText = getContext().getString(R.string.refresh_release_text);
        refreshingText = getContext().getString(R.string.refresh_text);

        // Starts at rest, with the header fully hidden.
        scrollTo(0, 0);
    }

    private String pullDownText;
    private String releaseText;
    private String refreshingText;
    private String lastUpdateText;

    /**
     * 设置是否允许刷新
     *
     * @param enable
     */
    public void setRefreshEnabled(boolean enable) {
        refreshEnabled = enable;
    }

    /**
     * 完成刷新
     */
    public void finishRefresh() {
        // Any running animation is stopped first. Then the view scrolls back to Y = 0 over 500 ms,
        // but only if the header is showing.
        scroller.abortAnimation();
        if (getScrollY() < 0) {
            scroller.startScroll(0, getScrollY(), 0, 0 - getScrollY(), 500);
            invalidate();
        }
        refreshing = false;
    }

    /**
     * 设置上次刷新时间
     *
     * @param time
     */
    public void setLastUpdateTime(Long time) {
        // Rebuilds the label from the string resource and the formatted time, and stores the time
        // so that pullHeader can refresh the text during later drags.
        lastUpdateText = getContext().getString(R.string.last_update_time) + "： ";
        lastUpdateText += StringUtils.formatUpdateTime(getContext(), time);
        timeText.setText(lastUpdateText);
        lastUpdateTime = time;
        timeText.setVisibility(View.VISIBLE);
    }

    /**
     * 头部下拉
     *
     * @param orgDeltaY
     */
    @SuppressLint("NewApi")
    private void pullHeader(int orgDeltaY) {
        // 获取滑动手势
        float deltaY = orgDeltaY;
        int scrollY = getScrollY();

        // 手指向下滑，头部向外伸展
        if (deltaY > 0) {
            // Downward moves are damped to 30%. For example, a 100px move from scrollY 0 gives
            // -30, so the finger must travel about 167px past the start to pass the 50dp
            // threshold.
            int newScrollY = (int) (scrollY + -(deltaY * 0.3f));

            // The offset listener hears about downward pulls only on Honeycomb or later, while
            // upward moves below notify it on every version.
            if(overScrollListener != null && SdkVersion.isHoneycombOrLater()) {
                overScrollListener.onOffsetChanged(0 - getScrollX(), newScrollY - getScrollY());
            }

            scrollTo(0, newScrollY);
        }
        // 手指向上划，头部向系统复位
        else if (deltaY < 0 && scrollY < 0) {
            // Upward moves are not damped, but they are clamped at 0. From scrollY -40, a 60px
            // upward move gives min(20, 0) = 0, so this path never scrolls past rest.
            int newScrollY = Math.min(scrollY + -(int) deltaY, 0);
            if(overScrollListener != null) {
                overScrollListener.onOffsetChanged(0 - getScrollX(), newScrollY - getScrollY());
            }

            scrollTo(0, newScrollY);

            invalidate();
        }

        // During a refresh the header keeps its refreshing text and progress bar, so the arrow and
        // hint are not touched.
        if (!refreshing) {
            if(lastUpdateTime != null) {
                setLastUpdateTime(lastUpdateTime);
            }
            indicator.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            // Once past one header height, the hint switches to the release text and the arrow
            // turns up. Below that, it shows the pull-down text and a down arrow.
            if (getScrollY() < -headerHeight) {
                hintText.setText(releaseText);
                indicator.setImageResource(R.drawable.icon_refresh_up);
                if (headerState != 1) {
                    indicator.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.rotate_up));
                    headerState = 1;
                }
            } else {
                hintText.setText(pullDownText);
                indicator.setImageResource(R.drawable.icon_refresh_down);
                if (headerState != 0) {
                    indicator.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.rotate_down));
                    headerState = 0;
                }
            }
        }
    }

    // 判断内容子组件是否阻止头部下拉
    private boolean isChildNotAtTop() {
        // Returns true when the content child is scrolled away from its top, which blocks the
        // pull-down. A ScrollView is checked by scrollY. A FlickDownChecker answers for itself.
        // Any other child, or no child, never blocks.
        if (getChildCount() > 1) {
            View child = getChildAt(1);
            if (child instanceof ScrollView) {
                ScrollView author = (ScrollView) child;
                if (author.getScrollY() != 0) {
                    return true;
                }
            } else if (child instanceof ListView) {
                ListView listView = (ListView) child;
                if (listView.getChildCount() > 0) {
                    // A ListView counts as at its top only when the first position is visible and
                    // the first child sits exactly at the list's top padding. An empty ListView
                    // falls through to false.
                    return listView.getChildAt(0).getTop() != listView.getListPaddingTop()
                            || listView.getFirstVisiblePosition() != 0;
                }
            } else if (child instanceof FlickDownChecker) {
                return ((FlickDownChecker) child).canFlickDown();
            }
        }
        return false;
    }

    /**
     * 开始的头部刷新动画
     */
    public void startRefresh() {
        // The header is scrolled to its refreshing position, and the arrow is reset to the down
        // state so that the next pull starts clean.
        scrollHeaderOut();
        indicator.setImageResource(R.drawable.icon_refresh_down);
        headerState = 0;
        indicator.clearAnimation();
        indicator.setVisibility(View.GONE);
        timeText.setVisibility(View.GONE);
        hintText.setText(refreshingText);
        refreshing = true;
        // refreshing becomes true even without a listener, but the progress bar appears only when
        // one is set to be called.
        if (refreshListener != null) {
            progressBar.setVisibility(View.VISIBLE);
            refreshListener.onRefresh(this);
        }
    }

    /**
     * 刷新时头部滑到刷新位置的动画
     */
    private void scrollHeaderOut() {
        // Animates from the current Y to exactly -headerHeight, so the header rests fully visible,
        // whether it was pulled past that point or sat short of it.
        scroller.startScroll(0, getScrollY(), 0, -headerHeight - getScrollY());
        invalidate();
    }

    /**
     * 滑动结束后松开手指的动作
     */
    private void onTouchRelease() {
        // A release past the threshold either starts a refresh or, if one is already running,
        // snaps back to the refreshing position. A partial pull springs back to 0.
        int scrollY = getScrollY();
        if (scrollY < -headerHeight) {
            if (refreshing) {
                scrollHeaderOut();
            } else {
                startRefresh();
            }

        } else if (scrollY < 0) {
            scroller.startScroll(0, scrollY, 0, 0 - scrollY);
            invalidate();
        }
    }

    // 按下时的位置，用于区分横向与纵向滑动
    private int downX, downY;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean ret = false;
        if (!refreshEnabled) {
            ret = super.onInterceptTouchEvent(event);
        } else {
            int action = event.getAction();
            // Mostly horizontal moves, measured from the down point, are never intercepted and go
            // to the child.
            if (action == MotionEvent.ACTION_MOVE && (Math.abs(event.getX() - downX) > Math.abs(event.getY() - downY))) {
                return false;
            } else if (action == MotionEvent.ACTION_MOVE && dragging) {
                ret = true;
            } else {
                int y = (int) event.getRawY();
                // 判断向下滑开始
                switch (action) {
                case MotionEvent.ACTION_DOWN:
                    lastTouchY = y;
                    downX = (int) event.getX();
                    downY = (int) event.getY();
                    // A touch that lands while the header is already showing stops any return
                    // animation and is claimed as a drag at once, so the user can grab the header
                    // mid-animation.
                    if (getScrollY() < 0) {
                        if (!scroller.isFinished()) {
                            scroller.abortAnimation();
                        }
                        dragging = true;
                    } else {
                        dragging = false;
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    dragging = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Below the slop nothing changes. An upward drag is released to the child when
                    // the header is hidden, and a downward drag is released when the content is
                    // not at its top.
                    if (Math.abs(y - lastTouchY) > touchSlop) {
                        dragging = true;
                        if (y - lastTouchY < 0) {
                            if (getScrollY() >= 0) {
                                dragging = false;
                            }
                        } else if (y - lastTouchY > 0) {
                            if (isChildNotAtTop()) {
                                dragging = false;
                            }
                        }
                    }
                    break;
                }
                ret = dragging;
            }
        }

        return ret;
    }

    private OffsetListener overScrollListener;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean ret = super.onTouchEvent(event);
        if (refreshEnabled) {
            final int action = event.getAction();
            int y = (int) event.getRawY();

            // When refresh is enabled, every event is consumed so that the gesture keeps coming
            // here.
            ret = true;
            switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = y;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                onTouchRelease();
                break;
            case MotionEvent.ACTION_MOVE:
                // MIN_VALUE marks that no start point has been seen yet, so the first move only
                // records its position.
                if (lastTouchY != Integer.MIN_VALUE) {
                    int orgDy = y - lastTouchY;
                    // Small moves, from -2 to 5 pixels, are ignored without updating lastTouchY,
                    // so they add up. Three 3px moves give 3 (ignored), then 6 (applied).
                    if ((orgDy >= 6 || orgDy < -2) && dragging) {
                        pullHeader(orgDy);
                        handleScrollListener();
                        lastTouchY = y;
                    }
                } else {
                    lastTouchY = y;
                }
                break;
            default:
                break;
            }
        }
        return ret;
    }

    @Override
    public void computeScroll() {

        // Reports how far the scroller's current Y is from the present scroll before the scroller
        // is advanced, so listeners can follow the animation.
        if(overScrollListener != null) {
            overScrollListener.onOffsetChanged(0 - getScrollX(), scroller.getCurrY() - getScrollY());
        }

        // The scroll and callbacks are applied only while the scroller is still running.
        // invalidate schedules the next frame, which calls this method again.
        if (scroller.computeScrollOffset()) {
            scrollTo(0, scroller.getCurrY());
            handleScrollListener();
            invalidate();
        }
    }

    /**
     * 设置刷新事件监听器
     *
     * @param listener
     */
    public void setRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        setRefreshListener(listener);
    }

    public void onRefreshComplete() {
        finishRefresh();
    }

    public void refresh() {
        startRefresh();
    }

    public void setScrollListener(OnSimpleCallback listener) {
        scrollListener = listener;
    }

    private OnSimpleCallback scrollListener;

    private void handleScrollListener() {
        if (scrollListener != null) {
            scrollListener.onCallback();
        }
    }
}
