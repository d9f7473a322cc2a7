/*
 * Drag-to-slide container that moves its child at index 1 vertically between three rest positions:
 * MIDDEL at scroll 0, TOP at -topStop and BOTTOM at -bottomStop, where a negative scroll moves the
 * content down. onInterceptTouchEvent decides when a vertical gesture is taken from the children.
 * onTouchEvent follows the finger and picks a rest position on release, and animateTo with
 * computeScroll runs the Scroller there. state changes only once a move settles, after the
 * listener has been called, so callbacks still see the old state. getChildAt(1) is used directly,
 * so two or more children are needed.
 */
package com.netease.caipiao.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Scroller;

public class BetSliderView extends FrameLayout {
  private static final Interpolator scrollInterpolator = new DecelerateCubicInterpolator();

  /**
   * With mode 2 a drag can reach BOTTOM; any other value limits dragging to MIDDEL and TOP.
   */
  int mode = 2;
  private static final int TOP = 1;
  private static final int BOTTOM = 2;
  private static final int MIDDEL = 0;
  private int state = MIDDEL;
  private boolean dragging;
  private Scroller scroller;
  int direction = MIDDEL;
  float startX;
  float startY;
  float lastX;
  float lastY;
  VelocityTracker velocityTracker;
  private int touchSlop;
  private WheelListener stateListener;
  private boolean draggable = true;
  private ScrollFilter dragInterceptor;
  int topStop;
  int bottomStop;
  boolean hasMoved;
  /**
   * The state a running animation will settle in; it is -1 until the first animateTo or collapse.
   */
  private int targetState = -1;
  /**
   * Set from animateTo until computeScroll commits targetState.
   */
  private boolean settling;

  public void setDragInterceptor(ScrollFilter dragInterceptor) {
    this.dragInterceptor = dragInterceptor;
  }

  public void setStateListener(WheelListener stateListener) {
    this.stateListener = stateListener;
  }

  public BetSliderView(Context context) {
    super(context);
    init();
  }

  public BetSliderView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  private void init() {
    ViewConfiguration vc = ViewConfiguration.get(getContext());
    touchSlop = vc.getScaledTouchSlop();

    scroller = new Scroller(getContext(), scrollInterpolator);
    // Passing -1 for both edges picks defaults from the current height.
    setStopPosition(-1, -1);
  }

  public int getState() {
    return state;
  }

  public void setMode(int mode) {
    this.mode = mode;
  }

  public void setDraggable(boolean draggable) {
    this.draggable = draggable;
  }

  /**
   * Negative edges select defaults: with a height of 1000, topStop becomes 500 and bottomStop 800.
   */
  public void setStopPosition(int topEdge, int bottomEdge) {
    this.topStop = topEdge;
    this.bottomStop = bottomEdge;
    if (topEdge < 0) {
      this.topStop = getHeight() / 2;
    }

    if (bottomEdge < 0) {
      this.bottomStop = getHeight() * 8 / 10;
    }
  }

  /**
   * The instant path does what computeScroll does after an animation: scroll to 0, notify, then
   * commit. onSlideUp(MIDDEL) fires on both paths; nothing happens when the state is already
   * MIDDEL.
   */
  public void collapse(boolean animated) {
    if (state != MIDDEL) {
      if (animated) {
        animateTo(MIDDEL);
      } else {
        getChildAt(1).scrollTo(0, 0);
        this.targetState = MIDDEL;
        if (stateListener != null) {
          if (state != targetState)
            stateListener.onStateChanged(state, targetState);
          stateListener.onStateSettled(targetState);
        }
        this.state = targetState;
      }
      if (stateListener != null)
        stateListener.onSlideUp(MIDDEL);
    }
  }

  /**
   * Ends a gesture by clearing the drag flag and direction, so an animateTo started outside a
   * touch sends no slide callback.
   */
  private void resetTouch() {
    dragging = false;

    if (velocityTracker != null) {
      velocityTracker.recycle();
    }

    velocityTracker = null;
    direction = MIDDEL;
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    boolean intercept = false;
    if (!draggable) {
      intercept = super.onInterceptTouchEvent(ev);
    } else {
      final int action = ev.getAction() & MotionEvent.ACTION_MASK;

      // The gesture has ended, so nothing is intercepted.
      if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
        dragging = false;
        intercept = false;
      } else if (action != MotionEvent.ACTION_DOWN && dragging){
          return true;
      } else {
        switch (action) {
        case MotionEvent.ACTION_MOVE: {
            final float x = ev.getX();
            final float y = ev.getY();
            final float yDiff = Math.abs(y - startY);

            // The interceptor gets the step since the last event (positive for a downward move)
            // and can leave the gesture with the children; the last position is still updated.
            if (dragInterceptor != null && dragInterceptor.accept(y - lastY)) {
              lastX = x;
              lastY = y;
              return false;
            }

            // No drag starts while the inner list is scrolled away from its top.
            if (!canScrollChild()) {
              return false;
            }

            // From MIDDEL the move must exceed touchSlop; from TOP or BOTTOM any move over 1px may
            // start a drag.
            if (yDiff > touchSlop || state != MIDDEL && yDiff > 1) {
              if (canStartDrag(y)) {
                dragging = true;
                if (stateListener != null) {
                  stateListener.onDragStart(state);
                }
              }

              // A downward finger move in BOTTOM is reported even when no drag starts.
              if (state == BOTTOM && y > lastY && stateListener != null) {
                stateListener.onPullDownAtBottom();
              }
            }
          }
          break;

        case MotionEvent.ACTION_DOWN:
          lastX = startX = ev.getX();
          lastY = startY = ev.getY();
          // A touch during an animation aborts it and takes the gesture at once. abortAnimation
          // jumps the Scroller to its end, so the next computeScroll, with settling still true,
          // puts the child there and commits targetState.
          if (!scroller.isFinished()) {
            scroller.abortAnimation();
            dragging = false;
            return true;
          }
          dragging = false;
          break;
        }

        intercept = dragging;
      }
    }

    return intercept;
  }

  /**
   * In mode 2 a drag starts from TOP always, from MIDDEL only when the finger moves down (y
   * greater than lastY), and from BOTTOM when y is within the view's height. In other modes it
   * starts from MIDDEL moving down or from TOP moving up.
   */
  private boolean canStartDrag(float y) {
    return mode == 2 ? state == TOP || state == MIDDEL && y > lastY ||
            state == BOTTOM && y < getHeight() :
            state == MIDDEL && y > lastY || state == TOP && y < lastY;
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    boolean consumed = false;
    if (!draggable) {
      consumed = super.onTouchEvent(event);
    } else {
      final int action = event.getAction() & MotionEvent.ACTION_MASK;
      switch (action) {

      // Returning true on DOWN keeps the rest of the gesture coming to this view.
      case MotionEvent.ACTION_DOWN:
        lastX = startX = event.getX();
        lastY = startY = event.getY();

        hasMoved = false;
        consumed = true;
        break;

      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        if (dragging) {
          // A release within touchSlop of the starting point snaps back to the current state.
          if (Math.abs(event.getY() - startY) < touchSlop) {
            animateTo(state);
          } else if (direction == TOP) {
            // direction is cleared before animateTo, so animateTo does not send the slide callback
            // a second time.
            direction = MIDDEL;
            if (-getChildAt(1).getScrollY() > topStop) {
              if (stateListener != null) {
                stateListener.onSlideUp(TOP);
              }
              animateTo(TOP);
            } else {
              if (stateListener != null) {
                stateListener.onSlideUp(MIDDEL);
              }
              animateTo(MIDDEL);
            }
          } else if (direction == BOTTOM) {
            direction = MIDDEL;
            // After a downward last step, a scroll past topStop in mode 2 goes to BOTTOM, and
            // anything else goes to TOP: with topStop 500, -600 gives BOTTOM and -300 gives TOP.
            if (-getChildAt(1).getScrollY() > topStop && mode == 2) {
              if (stateListener != null) {
                stateListener.onSlideDown(BOTTOM);
              }
              animateTo(BOTTOM);
            } else {
              if (stateListener != null) {
                stateListener.onSlideDown(TOP);
              }
              animateTo(TOP);
            }
          } else {
            animateTo(state);
          }
        }
        // Runs on every UP or CANCEL, whether or not a drag was under way.
        resetTouch();
        break;

      case MotionEvent.ACTION_MOVE:
          final float x = event.getX();
          final float y = event.getY();
          // A drag can also start here when this view received the DOWN itself.
          if (!dragging) {
            float yDiff = Math.abs(y - startY);
            if (yDiff > touchSlop && canStartDrag(y)) {
              dragging = true;
              if (stateListener != null) {
                stateListener.onDragStart(state);
              }
            }
          }

        if (dragging) {
          int scrollY = getChildAt(1).getScrollY();
          float diff = lastY - y;

          // The step is pushed 0.5 away from zero before the int cast. A 3px downward step gives
          // -3.5, which becomes -3.
          if (diff > 0)
            diff += 0.5f;
          else if (diff < 0)
            diff -= 0.5f;

          if (diff > 0) {
            direction = TOP;
          } else if (diff < 0) {
            direction = BOTTOM;
          }

          // The result is kept within -bottomStop to 0: with bottomStop 800, scroll -798 and a 5px
          // downward step give -803, which becomes -800. An upward step at 0 stays at 0.
          int scrollDelta = (int) diff + scrollY;
          if (scrollDelta < -bottomStop) {
            scrollDelta = -bottomStop;
          } else if (scrollDelta > 0) {
            scrollDelta = 0;
          }

          getChildAt(1).scrollTo(0, scrollDelta);

        }

        // The last position is updated on every move, dragging or not, so each step is measured
        // from the previous event.
        lastX = x;
        lastY = y;
        break;
      }
    }
    return consumed;
  }

  /**
   * The animation starts from the current scroll, whatever the state.
   */
  public void setExpanded(boolean needExpand) {
    if (needExpand) {
      animateTo(TOP);
    } else {
      animateTo(MIDDEL);
    }
  }

  private void animateTo(int targetState) {
    int targetY;
    if (targetState == TOP) {
      targetY = -topStop;
    } else if (targetState == BOTTOM) {
      targetY = -bottomStop;
    } else {
      targetY = 0;
    }

    // Slide callbacks fire here only while direction is still set, as after a release inside
    // touchSlop.
    if (direction == TOP) {
      if (stateListener != null) {
        stateListener.onSlideUp(targetState);
      }
    } else if (direction == BOTTOM) {
      if (stateListener != null) {
        stateListener.onSlideDown(targetState);
      }
    }

    this.targetState = targetState;
    // When the child is already at the target, the end moves by 1px, so scrolling to -500 from
    // -500 ends at -499.
    if (targetY == getChildAt(1).getScrollY()) {
      targetY = targetY + 1;
    }

    // settling tells computeScroll to commit targetState once the Scroller finishes.
    settling = true;
    scroller.startScroll(0, getChildAt(1).getScrollY(), 0, targetY - getChildAt(1).getScrollY());

    invalidate();
  }

  @Override
  public void computeScroll() {
    // Each frame moves the child to the Scroller's current offset and invalidates to request the
    // next frame.
    if (!scroller.isFinished()) {
      scroller.computeScrollOffset();
      getChildAt(1).scrollTo(0, scroller.getCurrY());
      invalidate();
    } else if (settling) {
      getChildAt(1).scrollTo(0, scroller.getCurrY());
      if (stateListener != null) {
        if (state != targetState)
          stateListener.onStateChanged(state, targetState);
        stateListener.onStateSettled(targetState);
      }
      settling = false;
      this.state = targetState;
    }
  }

  /**
   * Returns false only when child 1 is a LinearLayout whose own child 1 is a ClassifiedListView
   * that has rows and is not at its top; every other layout gives true.
   */
  private boolean canScrollChild() {
    if (getChildCount() > 1) {
      View inflated = getChildAt(1);
      if (inflated instanceof LinearLayout) {
        if (((LinearLayout) inflated).getChildCount() > 1
                && ((LinearLayout) inflated).getChildAt(1) instanceof ClassifiedListView) {
          ClassifiedListView listView = (ClassifiedListView) ((LinearLayout) inflated)
                  .getChildAt(1);
          if (listView.getChildCount() > 0) {
            View child = listView.getChildAt(0);
            int delta = child.getTop() - listView.getPaddingTop();
            // At top means first visible position 0 with the first row within 3px of the top
            // padding; a row at -10px blocks the drag.
            if (Math.abs(delta) < 3 && listView.getListView().getFirstVisiblePosition() == 0) {
              return true;
            }

            return false;
          }
          return true;
        }
        return true;
      }
      return true;
    }
    return true;
  }


}
