/*
 * Watches touches in dispatchTouchEvent before the ListView handles them. DOWN records the start
 * point and the row under it. A mainly horizontal move beyond touchSlop starts a slider drag,
 * reported to sliderListener with the row position and x, and a vertical jump beyond touchSlop
 * ends it. swipeListener gets at most one swipe per gesture, 1 for right and 2 for left, once
 * horizontal travel exceeds 20 px and vertical travel. Every event still reaches the ListView, but
 * an UP after a horizontal move is turned into CANCEL.
 */
package com.netease.caipiao.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

/**
 *
 * 投注滑动通知器Listview
 *
 */
public class HSliderListView extends ListView {

    public HSliderListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public HSliderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HSliderListView(Context context) {
        super(context);
    }

    float downX;
    float downY;
    float lastX;
    float lastY;
    /**
     * Adapter position of the touched row, or -1 when no visible row was hit or the slider drag
     * was broken off.
     */
    int pressedPosition = -1;

    /**
     * Pixel threshold both for starting a drag and for a vertical jump that ends it.
     */
    float touchSlop = 10;
    float firstChildTop = 0;
    boolean dragging = false;

    IntPairListener swipeListener;
    FloatValueListener sliderListener;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // With no children, nothing is tracked.
        if (getChildCount() > 0) {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                tracking = true;
                lastX = ev.getX();
                downX = lastX;
                lastY = ev.getY();
                downY = lastY;
                pressedPosition = -1;
                dragging = false;
                firstChildTop = getChildAt(0).getTop();

                for (int i = 0; i < getChildCount(); i++) {
                    View childView = getChildAt(i);
                    if (childView.getVisibility() == View.VISIBLE) {
                        if (downY > childView.getTop() && downY <= childView.getBottom()) {
                            // Child index plus the first visible position gives the adapter
                            // position; the hit test counts a touch on a row's bottom edge as
                            // inside that row.
                            pressedPosition = i + getFirstVisiblePosition();
                            break;
                        }
                    }
                }
            } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
                if (pressedPosition >= 0) {
                    if (dragging == false) {
                        // Example: dx 15 and dy 8 start a drag, while dx 15 and dy 20 do not.
                        if (Math.abs(ev.getX() - downX) > touchSlop
                                && Math.abs(ev.getX() - downX) > Math.abs(ev.getY() - downY)) {
                            dragging = true;
                            // fire drag start event
                            if (sliderListener != null) {
                                sliderListener.onDragStart(pressedPosition, ev.getX());
                            }
                        }
                    } else {
                        // A vertical change of more than 10 px since the last sample ends the drag
                        // and clears pressedPosition, so the rest of the gesture is ignored by the
                        // slider.
                        if (Math.abs(ev.getY() - lastY) > touchSlop) {
                            if (sliderListener != null) {
                                sliderListener.onDragEnd(pressedPosition, ev.getX());
                            }

                            pressedPosition = -1;
                            dragging = false;
                        } else {
                            if (sliderListener != null) {
                                sliderListener.onDragMove(pressedPosition, ev.getX());
                            }
                        }
                    }
                    lastX = ev.getX();
                    lastY = ev.getY();
                }

                // tracking is cleared when a swipe is reported, so a gesture fires one swipe; this
                // can happen with pressedPosition -1.
                if (tracking && Math.abs(ev.getX() - downX) > 20) {
                    if (Math.abs(ev.getX() - downX) > Math.abs(ev.getY() - downY)) {
                        tracking = false;
                        if (swipeListener != null) {

                            if (ev.getX() > downX) {
                                swipeListener.onSwipe(1, pressedPosition);
                            } else {
                                swipeListener.onSwipe(2, pressedPosition);
                            }
                        }
                    }
                }
            } else if (ev.getAction() == MotionEvent.ACTION_CANCEL
                    || ev.getAction() == MotionEvent.ACTION_UP) {
                if (dragging) {
                    if (sliderListener != null) {
                        sliderListener.onDragEnd(pressedPosition, ev.getX());
                    }
                    dragging = false;
                }
                if (ev.getAction() == MotionEvent.ACTION_UP
                        && Math.abs(ev.getX() - downX) > touchSlop
                        && Math.abs(ev.getX() - downX) > Math.abs(ev.getY() - downY)) {
                    // Rewrites the event itself so the ListView handles a horizontal slide as a
                    // cancel and the row gets no click.
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                }

                if (tracking) {
                    tracking = false;
                    // 如果滑动小于20px，则认为是单击，不处理，交由父view处理click事件
                    if (Math.abs(ev.getX() - downX) > 20) {
                        // 而且水平移动距离大于竖直移动距离
                        if (Math.abs(ev.getX() - downX) > Math.abs(ev.getY() - downY)) {
                            if (swipeListener != null) {

                                if (ev.getX() > downX) {
                                    swipeListener.onSwipe(1, pressedPosition);
                                } else {
                                    swipeListener.onSwipe(2, pressedPosition);
                                }
                            }
                        }
                    }
                }
                pressedPosition = -1;
            }
        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * True from DOWN until a swipe has been reported or the gesture ends.
     */
    private boolean tracking;

}
