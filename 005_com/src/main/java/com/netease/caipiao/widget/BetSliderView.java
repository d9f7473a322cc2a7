/*
 * FrameLayout that slides its second child (index 1) up and down by scrolling it, and snaps it to
 * one of three states: 0 at scrollY 0, firstState at -snapThreshold and secondState at -maxScroll.
 * onInterceptTouchEvent decides when a vertical drag starts: past the slop, allowed by
 * shouldStartDrag, and only when an inner ClassifiedListView is at its top. onTouchEvent then
 * moves the child within [-maxScroll, 0] and records the direction, and on release picks a state
 * for animateToState. That method starts the Scroller; computeScroll steps it and, when it
 * finishes, commits currentState and tells the SliderListener. At least two children must be
 * present.
 */
package com.netease.caipiao.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Scroller;

public class BetSliderView extends FrameLayout {
    private float downX;
    private float downY;
    private final int firstState = 1;
    private final int secondState = 2;
    /**
     * 0 means not pulled; changed only when a settle is committed or in collapseSlider.
     */
    private int currentState = 0;
    private boolean dragging;
    private boolean touchStarted;
    /**
     * Positive pixel distance of firstState, and also the cut-off used on release.
     */
    private int snapThreshold;
    private int maxScroll;
    private int touchSlop;
    /**
     * 0 none, 1 finger last moved up, 2 finger last moved down; set while dragging and read on
     * release and by animateToState.
     */
    private int direction = 0;
    private int slideMode = 2;
    private BetViewListener interceptor;
    private ScrollView scrollView = null;
    private SliderListener sliderListener;
    private boolean slidingEnabled = true;
    private boolean scrollLocked = false;
    private boolean hidden = false;
    /**
     * State being animated to; it becomes currentState only once computeScroll sees the Scroller
     * finish.
     */
    private int targetState = -1;
    private Scroller scroller;
    private static final Interpolator scrollInterpolator = new SliderInterpolator();
    /**
     * True from animateToState until computeScroll commits the state.
     */
    private boolean settling = false;
    private VelocityTracker velocityTracker;
    private float lastX;
    private float lastY;

    public BetSliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        scroller = new Scroller(getContext(), scrollInterpolator);
        // The height is still 0 in the constructor, so both thresholds start at 0 until
        // setSnapThresholds is called again after layout.
        setSnapThresholds(-1, -1);
    }

    /**
     * Maps a state to its scrollY and starts the animation. onTouchEvent clears direction before
     * most of its own calls and sends settle callbacks itself, so the callbacks here fire only
     * while direction is still set.
     */
    private void animateToState(int whichState) {
        int targetX = 0;
        if (whichState == firstState) {
            targetX = -snapThreshold;
        } else if (whichState == secondState) {
            targetX = -maxScroll;
        }
        if (direction == 1) { // up
            if (sliderListener != null) {
                sliderListener.onSettleUp(whichState);
            }
        } else if (direction == 2) {
            if (sliderListener != null) {
                sliderListener.onSettleDown(whichState);
            }
        }
        targetState = whichState;
        // When the child is already at the target, the target is moved one pixel so the scroll
        // covers a non-zero distance; the child then rests one pixel away from that state's
        // offset.
        if (targetX == getChildAt(1).getScrollY())
            targetX++;
        settling = true;
        scroller.startScroll(0, getChildAt(1).getScrollY(), 0, targetX
                - getChildAt(1).getScrollY());

        invalidate();
    }

    /**
     * In mode 2, a drag may start from firstState in either direction, from 0 only when the finger
     * has moved down past lastY, and from secondState while y is inside the view height. Other
     * modes allow only a downward drag from 0 or an upward drag from firstState.
     */
    private boolean shouldStartDrag(float y) {
        if (slideMode == 2) {
            if (currentState == firstState
                    || (currentState == 0 && y > lastY)
                    || (currentState == secondState && y < this.getHeight())) {
                return true;
            }
        } else {
            if ((currentState == 0 && y > lastY)
                    || (currentState == firstState && y < lastY))
                return true;
        }
        return false;
    }

    public final int getCurrentState() {
        return currentState;
    }

    /**
     * A negative value picks a default from the current height: 1000 px gives 500 for firstState
     * and 800 for secondState.
     */
    public final void setSnapThresholds(int firstStateScroll,
            int secondStateScroll) {
        snapThreshold = firstStateScroll;
        maxScroll = secondStateScroll;
        if (firstStateScroll < 0) {
            snapThreshold = this.getHeight() / 2;
        }
        if (secondStateScroll < 0) {
            maxScroll = this.getHeight() * 8 / 10;
        }
    }

    public final void setInterceptor(BetViewListener interceptor) {
        this.interceptor = interceptor;
    }

    public final void setListener(SliderListener sliderListener) {
        this.sliderListener = sliderListener;
    }

    /**
     * Does nothing at state 0. Without animation it jumps, notifies and commits at once; in both
     * cases onSettleUp(0) is sent afterwards.
     */
    public final void collapseSlider(boolean animated) {
        if (currentState != 0) {
            if (animated) {
                animateToState(0);
            } else {
                getChildAt(1).scrollTo(0, 0);
                targetState = 0;
                if (sliderListener != null) {
                    if (currentState != targetState)
                        sliderListener.onStateChanged(currentState, targetState);
                    sliderListener.onSettled(targetState);
                }
                currentState = 0;
            }
            if (sliderListener != null) {
                sliderListener.onSettleUp(0);
            }
        }
    }

    public final void disableSliding() {
        slidingEnabled = false;
    }

    /**
     * true goes to firstState and false to 0; secondState is reached only by dragging.
     */
    public final void slideTo(boolean secondState) {
        if (secondState) {
            animateToState(firstState);
        } else {
            animateToState(0);
        }
    }

    /**
     * Called by the system, in response to a compute scroll call from
     * {@link #invalidate}. If the scroll has changed, it updates the sliding
     * child's scroll y coordinate.
     */
    @Override
    public void computeScroll() {
        // Each frame moves the child and invalidates again to draw the next one. Once finished,
        // the final position is applied, onStateChanged is sent only if the state differs, and
        // currentState is updated after the listener has seen the old value.
        if (!scroller.isFinished()) {
            scroller.computeScrollOffset();
            getChildAt(1).scrollTo(0, scroller.getCurrY());
            invalidate();
        } else {
            if (settling) {
                getChildAt(1).scrollTo(0, scroller.getCurrY());
                if (sliderListener != null) {
                    if (currentState != targetState)
                        sliderListener.onStateChanged(currentState, targetState);
                    sliderListener.onSettled(targetState);
                }
                settling = false;
                currentState = targetState;
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!slidingEnabled) {
            return super.onInterceptTouchEvent(event);
        }
        final int action = event.getAction();
        // Up or cancel ends any drag without taking the event.
        if (((action & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_CANCEL)
                || ((action & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP)) {
            dragging = false;
            return false;
        }
        // After a drag starts, every later event in the gesture goes to onTouchEvent.
        if (((action & MotionEvent.ACTION_MASK) != MotionEvent.ACTION_DOWN)
                && dragging) {
            return true;
        }
        switch (action & MotionEvent.ACTION_MASK) {
        case MotionEvent.ACTION_DOWN: {
            lastX = downX = event.getX();
            lastY = downY = event.getY();

            // A touch during an animation aborts it, which puts the Scroller at its end point;
            // settling stays true, so the next computeScroll jumps to the target and commits it.
            if (!scroller.isFinished()) {
                scroller.abortAnimation();
                dragging = false;
                return true;
            }
            dragging = false;
            break;
        }
        case MotionEvent.ACTION_MOVE: {
            final float x = event.getX();
            final float y = event.getY();
            final float xDiff = Math.abs(x - downX);
            final float yDiff = Math.abs(y - downY);
            // When the interceptor takes over, lastX and lastY still follow the finger so later
            // shouldStartDrag checks compare against the latest point.
            if (interceptor != null) {
                if (interceptor.shouldIntercept()) {
                    lastX = x;
                    lastY = y;
                    return false;
                }
            }

            // The slider may only grab the gesture when the list inside child 1 is scrolled to its
            // top: first visible position 0 with its first row within 3px of the top padding. Any
            // other layout, or an empty list, counts as being at the top.
            boolean isViewOnTop = true;
            if (getChildCount() > 1) {
                View view = getChildAt(1);
                if (view instanceof LinearLayout) {
                    if (((LinearLayout) view).getChildCount() > 1) {
                        View layout = ((LinearLayout) view).getChildAt(1);
                        if (layout instanceof ClassifiedListView) {
                            ClassifiedListView listView = (ClassifiedListView) layout;
                            if (listView.getChildCount() > 0) {
                                View v = listView.getChildAt(0);
                                if ((Math.abs(v.getTop()
                                        - listView.getPaddingTop()) < 3)
                                        && (listView.getListView()
                                                .getFirstVisiblePosition() == 0)) {
                                    isViewOnTop = true;
                                } else {
                                    isViewOnTop = false;
                                }
                            }
                        } else {
                            isViewOnTop = true;
                        }
                    } else {
                        isViewOnTop = true;
                    }
                }
            }
            if (!isViewOnTop) {
                return false;
            }
            // From state 0 the finger must pass the touch slop; from other states any move over
            // 1px is enough.
            if (yDiff > touchSlop || (currentState != 0 && yDiff > 1)) {
                if (shouldStartDrag(y)) {
                    dragging = true;
                    if (sliderListener != null) {
                        sliderListener.onDragStart(currentState);
                    }
                }
                // In secondState, each downward move reports onPullDown whether or not a drag
                // started.
                if (currentState == secondState) {
                    if (y > lastY && sliderListener != null) {
                        sliderListener.onPullDown();
                    }
                }
            }
            break;
        }
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!slidingEnabled) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
        case MotionEvent.ACTION_DOWN: {
            lastX = downX = event.getX();
            lastY = downY = event.getY();
            touchStarted = false;
            // Taking the down event makes sure the rest of the gesture reaches this view.
            return true;
        }
        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_UP:
            if (dragging) {
                float y = event.getY();
                // A release within touch slop of the down point snaps back to the current state.
                boolean hasScroll = Math.abs(y - downY) >= touchSlop;
                if (!hasScroll) {
                    animateToState(currentState);
                } else {
                    if (direction == 1) { // up
                        direction = 0;
                        // Negated to give the distance pulled down: with scrollY -600 and
                        // snapThreshold 500, an upward release settles at firstState, and with
                        // -300 it goes to 0.
                        int scrollY = -getChildAt(1).getScrollY();
                        if (scrollY > snapThreshold) { // up
                            if (sliderListener != null) {
                                sliderListener.onSettleUp(firstState);
                            }
                            animateToState(firstState);
                        } else {
                            if (sliderListener != null) {
                                sliderListener.onSettleUp(0);
                            }
                            animateToState(0);
                        }
                    } else if (direction == 2) { // down
                        direction = 0;
                        int scrollY = -getChildAt(1).getScrollY();
                        // A downward release never returns to 0: past the threshold in mode 2 it
                        // goes to secondState, otherwise to firstState.
                        if (scrollY > snapThreshold && slideMode == 2) {
                            if (sliderListener != null) {
                                sliderListener.onSettleDown(secondState);
                            }
                            animateToState(secondState);
                        } else {
                            if (sliderListener != null) {
                                sliderListener.onSettleDown(firstState);
                            }
                            animateToState(firstState);
                        }
                    } else {
                        animateToState(currentState);
                    }
                }
            }
            dragging = false;
            if (velocityTracker != null) {
                velocityTracker.recycle();
            }
            velocityTracker = null;
            direction = 0;
            break;
        case MotionEvent.ACTION_MOVE: {
            final float x = event.getX();
            final float y = event.getY();
            if (!dragging) {
                final float xDiff = Math.abs(x - downX);
                final float yDiff = Math.abs(y - downY);
                if (yDiff > touchSlop && shouldStartDrag(y)) {
                    dragging = true;
                    if (sliderListener != null) {
                        sliderListener.onDragStart(currentState);
                    }
                }
            }
            if (dragging) {
                int scrollY = getChildAt(1).getScrollY();
                // Positive when the finger moves up. Adding ±0.5 before the int cast rounds to
                // nearest: -2.3 becomes -2.8 and then -2, and 2.6 becomes 3.1 and then 3.
                float deltaY = lastY - y;
                int scrollTo;
                if (deltaY > 0) {
                    deltaY += 0.5f;
                } else if (deltaY < 0) {
                    deltaY -= 0.5f;
                }
                if (deltaY > 0) { // up
                    direction = 1;
                } else if (deltaY < 0) {
                    direction = 2;
                }
                scrollTo = (int) deltaY + scrollY;
                // Clamps to [-maxScroll, 0]: with maxScroll 800, scrollY -790 and deltaY -20, the
                // -810 result becomes -800.
                if (scrollTo < -maxScroll) {
                    scrollTo = -maxScroll;
                } else if (scrollTo > 0)

                {
                    scrollTo = 0;
                }

                getChildAt(1).scrollTo(0, scrollTo);
            }

            lastX = x;
            lastY = y;
            break;
        }
        }
        return false;
    }
}
