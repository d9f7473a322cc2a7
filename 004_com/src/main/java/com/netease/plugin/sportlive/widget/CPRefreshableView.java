/*
 * A pull-to-refresh container that reveals a header placed above its top edge by scrolling itself
 * to a negative Y. onInterceptTouchEvent decides whether a vertical drag belongs to this view or
 * to the content child, and onTouchEvent moves the header through onPullMove. On release, a pull
 * past the header height starts a refresh; a shorter pull springs back to 0. All settle animations
 * run through one Scroller that computeScroll applies frame by frame. While refreshing is set,
 * onPullMove leaves the hint and the pig alone.
 */
package com.netease.plugin.sportlive.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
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

import com.netease.plugin.sportlive.R;

import plugin.sportlive.SportUtils;

public class CPRefreshableView extends RefreshableView {

    View headerView;
    CPRefreshPigView pigView;
    ImageView indicatorView;
    private TextView hintView;
    private TextView timeView;
    private Scroller scroller;
    private boolean dragging;
    private RefreshListener refreshListener;
    private String downText;
    private String releaseText;
    private String refreshingText;
    /**
     * Integer.MIN_VALUE means no Y has been recorded yet. In that case, the first ACTION_MOVE only
     * stores its Y instead of moving the header.
     */
    private int lastRawY = Integer.MIN_VALUE;
    private int downX;
    private int downY;
    private int touchSlop;
    private boolean refreshing;
    private boolean refreshEnabled;
    private String refreshTimeText;
    private Long refreshTime;
    long refreshStartTime;
    private MoveListener moveListener;
    /**
     * Records whether the jump animation has been started, so it starts once each time the pull
     * crosses the header height rather than on every move.
     */
    private int pigState = PIG_STATE_NORMAL;
    private final static int PIG_STATE_NORMAL = 0;
    private final static int PIG_STATE_JUMPING = 1;

    private int headerHeight;

    public CPRefreshableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    @Override
    protected void initView() {

        refreshEnabled = true;
        scroller = new Scroller(getContext());
        headerView = LayoutInflater.from(getContext()).inflate(R.layout.sportlive_cp_refresh_item, this, false);
        indicatorView = (ImageView) headerView.findViewById(R.id.indicator);
        // The pig view is taken as the indicator's direct parent, so the layout must nest the
        // indicator inside a CPRefreshPigView.
        pigView = (CPRefreshPigView) indicatorView.getParent();
        pigState = PIG_STATE_NORMAL;
        hintView = (TextView) headerView.findViewById(R.id.refresh_hint);
        timeView = (TextView) headerView.findViewById(R.id.refresh_time);
        timeView.setText("上次更新时间：刚刚");

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // The header height is 60 scaled pixels; with scaledDensity 3, that is 180 px.
        headerHeight = (int) (60 * metrics.scaledDensity);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, headerHeight);
        // The negative top margin hides the header above the visible area, and a scrollY of
        // -headerHeight shows it fully.
        params.topMargin = -headerHeight;
        headerView.setLayoutParams(params);
        params.gravity = Gravity.CENTER;
        addView(headerView);

        ViewConfiguration cfg = ViewConfiguration.get(getContext());
        touchSlop = cfg.getScaledTouchSlop();

        downText = "下拉刷新";
        releaseText = "松开刷新";
        refreshingText = "好运加载中";

        scrollTo(0, 0);
    }

    @Override
    public void finishRefreshing() {
        refreshing = false;
        scroller.abortAnimation();
        // Only animates back to 0 when the header is showing. The 500 ms scroll is applied by
        // computeScroll.
        if (getScrollY() < 0) {
            scroller.startScroll(0, getScrollY(), 0, 0 - getScrollY(), 500);
            indicatorView.clearAnimation();
            pigView.stopRefresh();
            invalidate();
        }
    }

    @Override
    public void setRefreshEnabled(boolean enabled) {
        this.refreshEnabled = enabled;
    }

    @Override
    public void setRefreshTimeText(String refreshTimeText) {
        this.refreshTimeText = refreshTimeText;
        timeView.setText(this.refreshTimeText);
    }

    @Override
    public void setRefreshTime(Long refreshTime) {
        refreshTimeText = "上次更新时间： ";
        refreshTimeText += SportUtils.formatTimeAgo(getContext(), refreshTime);
        timeView.setText(refreshTimeText);
        // Kept so that onPullMove can redraw the relative time text on each move.
        this.refreshTime = refreshTime;
    }

    @Override
    public void setDownText(String downText) {
        this.downText = downText;
    }

    @Override
    public void setReleaseText(String releaseText) {
        this.releaseText = releaseText;
    }

    @Override
    public void setRefreshText(String refreshText) {
        this.refreshingText = refreshText;
    }

    /**
     * Downward moves are damped to 30%, so rawDiff 20 at scrollY 0 scrolls to -6. Upward moves are
     * applied in full but clamped at 0, which lets the header close without this view scrolling
     * past its top.
     */
    private void onPullMove(int rawDiff) {

        int y = getScrollY();
        if (rawDiff > 0) {
            scrollTo(0, (int) (y + -(rawDiff * .3f)));
        } else if (rawDiff < 0 && y < 0) {
            scrollTo(0, Math.min(y + -rawDiff, 0));
            invalidate();
        }

        if (!refreshing) {
            if (refreshTime != null) {
                setRefreshTime(refreshTime);
            }
            indicatorView.setVisibility(View.VISIBLE);

            // Past the header height, the hint switches to the release text and the jump animation
            // starts once. Pulling back below that height resets pigState so the animation can
            // start again.
            if (getScrollY() < -headerHeight) {
                hintView.setText(releaseText);
                if (pigState == PIG_STATE_NORMAL) {
                    indicatorView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.cp_refresh_pig_jump));
                    pigState = PIG_STATE_JUMPING;
                }
            } else {
                hintView.setText(downText);
                if (pigState == PIG_STATE_JUMPING) {
                    pigState = PIG_STATE_NORMAL;
                }
            }
        }
    }

    /**
     * Checks the second child, because the first is the header added in initView. A true result
     * means the content is away from its top, which blocks a downward drag. A ScrollTopChecker's
     * answer is returned as given, and other view types count as being at the top.
     */
    private boolean isChildScrolled() {
        View scrollable = null;

        if (getChildCount() > 1) {
            scrollable = getChildAt(1);

            // 自己实现判断是否在顶部
            if (scrollable instanceof ScrollView) {
                if (((ScrollView) scrollable).getScrollY() != 0) {
                    return true;
                }
            } else if (scrollable instanceof ListView) {
                ListView list = (ListView) scrollable;
                if (list.getChildCount() > 0) {
                    if (list.getChildAt(0).getTop() != list.getListPaddingTop()
                            || list.getFirstVisiblePosition() != 0) {
                        return true;
                    }
                }
            } else if (scrollable instanceof ScrollTopChecker) {
                return ((ScrollTopChecker) scrollable).isScrolledToTop();
            }

        }
        return false;
    }

    /**
     * Moves the header to fully shown, resets the pig, shows the refreshing text, notifies the
     * listener and records when the refresh started.
     */
    @Override
    public void startRefresh() {
        scrollToHeader();
        pigState = PIG_STATE_NORMAL;
        indicatorView.clearAnimation();
        hintView.setText(refreshingText);
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
        post(new RefreshAnimationRunnable(this));
        refreshing = true;
        refreshStartTime = System.currentTimeMillis();
    }

    private void scrollToHeader() {
        int y = getScrollY();
        // dy is chosen so the scroll ends at -headerHeight from any start. For example, from -250
        // with headerHeight 180, it moves by +70.
        scroller.startScroll(0, y, 0, -headerHeight - y);
        invalidate();
    }

    private void onTouchRelease() {
        // With headerHeight 180, y = -200 starts a refresh or, if one is already running, settles
        // back at -180. y = -100 springs back to 0, and y >= 0 does nothing.
        int y = getScrollY();
        if (y < -headerHeight) {
            if (refreshing) {
                scrollToHeader();
            } else {
                startRefresh();
            }
        } else if (y < 0) {
            scroller.startScroll(0, y, 0, 0 - y);
            invalidate();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {

        boolean intercept = false;
        if (!refreshEnabled) {
            intercept = super.onInterceptTouchEvent(event);
        } else {

            int action = event.getAction();
            if (action == MotionEvent.ACTION_MOVE) {
                // Measured from the down point: a drag that is wider than it is tall is left to
                // the children.
                if (Math.abs(event.getX() - downX) > Math.abs(event.getY() - downY)) {
                    // 如果是横向拖动，则不拦截
                    return intercept;
                }
            }

            if (action == MotionEvent.ACTION_MOVE && dragging) {
                // 如果正在拖动，则拦截，不让listview处理，自己处理拖动事件
                intercept = true;
            } else {

                int rawY = (int) event.getRawY();
                switch (action) {
                    case MotionEvent.ACTION_MOVE:

                        // Dragging starts only after the finger has moved more than the touch slop
                        // since lastRawY. An upward push with the header hidden, or a downward
                        // pull while the content is scrolled, hands the gesture back.
                        if (Math.abs(rawY - lastRawY) > touchSlop) {

                            // 移动超过阈值，开始拖动
                            dragging = true;
                            if (rawY - lastRawY < 0) {
                                // 上推
                                if (getScrollY() >= 0) {
                                    // header已完全隐藏，交给父组件处理
                                    dragging = false;
                                }
                            } else if (rawY - lastRawY > 0 && isChildScrolled()) {
                                // 下拉
                                // 必须是子视图没有滚动才可以拖动
                                dragging = false;
                            }
                        }

                        break;

                    case MotionEvent.ACTION_DOWN:

                        lastRawY = rawY;
                        downX = (int) event.getX();
                        downY = (int) event.getY();

                        // 正在滚动，就停止滚动
                        if (getScrollY() < 0) {

                            // This is reached only when the header is already showing. Any settle
                            // animation is stopped and the gesture is taken at once, so the finger
                            // controls the header.
                            if (!scroller.isFinished()) {
                                scroller.abortAnimation();
                            }
                            dragging = true;

                        } else {

                            // 手指按下去时header未露出，此时不应该拖动。
                            dragging = false;
                        }

                        break;

                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:

                        dragging = false;
                        break;
                }
                intercept = dragging;
            }
        }
        return intercept;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // The superclass result is returned only when refresh is disabled; otherwise every event
        // is consumed.
        boolean consume = super.onTouchEvent(event);
        if (refreshEnabled) {

            int action = event.getAction();
            int rawY = (int) event.getRawY();

            switch (action) {

                case MotionEvent.ACTION_MOVE:
                    if (lastRawY != Integer.MIN_VALUE) {

                        // Only moves of at least 6 px down or more than 2 px up are applied.
                        // Smaller moves add up instead of being lost, because lastRawY is not
                        // updated for them.
                        int change = rawY - lastRawY;
                        // 向下拉，或者向上推
                        if ((change >= 6 || change < -2) && dragging) {

                            // 调整header位置
                            onPullMove(change);

                            if (moveListener != null) {
                                moveListener.onMove();
                            }

                            lastRawY = rawY;
                        }

                    } else {
                        lastRawY = rawY;
                    }

                    break;

                case MotionEvent.ACTION_DOWN:

                    lastRawY = rawY;
                    break;

                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:

                    onTouchRelease();
                    break;
            }
            consume = true;
        }
        return consume;

    }

    @Override
    public void computeScroll() {
        // Called while drawing. Each step applies the Scroller's Y, notifies moveListener and
        // requests another frame until the scroll ends.
        if (scroller.computeScrollOffset()) {
            scrollTo(0, scroller.getCurrY());
            if (moveListener != null) {
                moveListener.onMove();
            }
            invalidate();
        }
    }

    @Override
    public RefreshListener getRefreshListener() {
        return refreshListener;
    }

    @Override
    public void setRefreshListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    @Override
    public void setMoveListener(MoveListener moveListener) {
        this.moveListener = moveListener;
    }
}
