/*
 * Makes a vertical container whose header is hidden by scrolling the whole layout, with scrollY
 * kept between 0 (header shown) and headerHeight (header scrolled away). dispatchTouchEvent passes
 * every event to a GestureDetector that calls back into this class. onScroll moves the layout by
 * each drag step, while onFling and the ACTION_UP branch start Scroller animations that
 * computeScroll plays out. A vertical move goes to the children while the header cannot move
 * further that way or the content is below its top; otherwise the layout keeps the move and sends
 * the children one cancel.
 */
package com.netease.caipiao.common.widget;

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

import com.netease.caipiao.common.util.SdkVersion;
import com.netease.caipiao.common.util.StringUtils;
import com.netease.caipiao.common.util.ViewUtils;

public class MyLotteryView extends LinearLayout implements GestureDetector.OnGestureListener, FlickDownChecker{
    
    
    int headerHeight;
    View headerView, contentView;
    float touchDownY, downX, downY, lastY, lastX;
    private OffsetListener scrollListener;
    /**
     * Set once ACTION_CANCEL has gone to the children in the current gesture; each ACTION_DOWN
     * clears it.
     */
    private boolean cancelSent;
    /**
     * While false, ACTION_UP goes straight to the children and the snap logic below it does not
     * run.
     */
    private boolean flingEnabled = false;
    /**
     * Pixel distance a vertical move must pass from the down point before the children get their
     * cancel; the constructors reset it to 4dp.
     */
    int touchSlop = 4;
    Scroller scroller;
    GestureDetector gestureDetector;
    public MyLotteryView(Context context) {
        super(context);
        touchSlop = StringUtils.dipToPx(context, 4);
        scroller = new Scroller(getContext());
    }

    public MyLotteryView(Context context, AttributeSet attr) {
        super(context, attr);
        touchSlop = StringUtils.dipToPx(context, 4);
        scroller = new Scroller(getContext());
    }

    @Override
    public boolean canFlickDown() {
        // True when the header is partly or fully scrolled away, or when the content can still
        // scroll up.
        return getScrollY() > 0 || !isContentAtTop();
    }
    
    public void setContentView(View v) {
        contentView = v;
    }
    
    public void setHeaderView(View v) {
        headerView = v;
        if (headerView != null) {
            headerView.getViewTreeObserver().addOnGlobalLayoutListener(new LotteryLayoutListener(this));
        }
    }
    
    /**
     * Whether the content view is scrolled to its top.
     */
    private boolean isContentAtTop() {
        if (contentView instanceof ListView) {
            return ViewUtils.isListAtTop((ListView) contentView);
        }else 
        if(contentView instanceof ClassifiedListView) {
            return ViewUtils.isListAtTop(((ClassifiedListView) contentView).getListView());
        }else 
        if(contentView instanceof FlickListContainer) {
            return ViewUtils.isListAtTop(((FlickListContainer) contentView).getListView());
        }
        else if (contentView instanceof ScrollView) {
            return ViewUtils.isScrollAtTop((ScrollView) contentView);
        }
        // Any other content type, and a null content view, reports false, so downward drags go to
        // the children and canFlickDown returns true.
        return false;
    }
    
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean result = true;
        if (gestureDetector == null) {
            gestureDetector = new GestureDetector(this);
        }
        // The detector sees every event, including those handed to the children, so onScroll and
        // onFling run alongside the dispatch below; its return value is ignored.
        gestureDetector.onTouchEvent(ev);
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            touchDownY = ev.getY();
            downX = ev.getX();
            lastX = ev.getX();
            downY = ev.getY();
            lastY = ev.getY();
            // The down always reaches the children so they can start their own gesture, and
            // cancelSent is cleared for the new gesture.
            super.dispatchTouchEvent(ev);
            cancelSent = false;
        }else {
            if (ev.getAction() == MotionEvent.ACTION_MOVE) {
                if(Math.abs(ev.getY() - downY) > Math.abs(ev.getX() - downX)){
                    // currentY is the negated scroll: 0 with the header shown, -headerHeight with
                    // it hidden.
                    int currentY = -getScrollY();
                    // The children keep the move when the header is fully shown and the finger
                    // goes down, fully hidden and the finger goes up, or the content is below its
                    // top and the finger goes down.
                    if( (currentY >= 0 && ev.getY() > lastY)
                            || (currentY <= -headerHeight && ev.getY() < lastY)
                            || (!isContentAtTop() && ev.getY() > lastY)){
                        lastX = ev.getX();
                        lastY = ev.getY();
                        return super.dispatchTouchEvent(ev);
                    }
                        // onScroll is moving the layout, so the event is consumed here; lastY
                        // still follows the finger for the test above.
                        lastY = ev.getY();
                        // the vertical drag is taken over here, so the children get a cancel once
                        if (!cancelSent && Math.abs(ev.getY() - downY) > touchSlop) {
                            ev.setAction(MotionEvent.ACTION_CANCEL);
                            super.dispatchTouchEvent(ev);
                            cancelSent = true;
                        }
                        return result;
                }else{
                    // Horizontal moves only update the last position and reach the children
                    // through the dispatch at the end.
                    lastX = ev.getX();
                    lastY = ev.getY();
                }
            }else if (ev.getAction() == MotionEvent.ACTION_UP) {
                if (!SdkVersion.isHoneycombOrLater()) {
                    return super.dispatchTouchEvent(ev);
                }
                if (!flingEnabled) {
                    return super.dispatchTouchEvent(ev);
                }
                if(Math.abs(ev.getY() - downY) > Math.abs(ev.getX() - downX)){
                    // A net downward drag past the system slop reopens the header, but only when
                    // the content is at its top; a net upward one hides the header. Example:
                    // headerHeight 200, scrollY 80, upward drag: the scroll runs 120 px to 200.
                    if (ev.getY() - touchDownY > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                        if (isContentAtTop()) {
                            scroller.startScroll(0, getScrollY(), 0, -getScrollY());
                        }
                    }else if(ev.getY() - touchDownY < -ViewConfiguration.get(getContext()).getScaledTouchSlop()){
                        scroller.startScroll(0, getScrollY(), 0, headerHeight - getScrollY());
                    }
                    invalidate();
                }
            }
            // Moves not consumed above and up events that get past the checks are dispatched to
            // the children here.
            result = super.dispatchTouchEvent(ev);
        }
        return result;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
            float velocityY) {
        // Mostly horizontal flings do nothing.
        if(Math.abs(e2.getX() - e1.getX()) > Math.abs(e2.getY() - e1.getY()) ){
        }else{
            int currentY = -getScrollY();
            // Uses the same blocked cases as the move test in dispatchTouchEvent, with the fling
            // velocity in place of the finger direction.
            if ((currentY >= 0 && (velocityY > 0))
                    || (currentY <= -headerHeight && (velocityY < 0))
                    || (!isContentAtTop() && (velocityY > 0))) {
            }else {
                int currentPos = getScrollY();
                int dy = 0;
                // A fast upward fling (below -500 px/s) snaps to the hidden header, and a fast
                // downward one snaps to the shown header; slower flings leave the position as it
                // is. Example: headerHeight 200, scrollY 80, velocityY -900 gives dy 120.
                if (velocityY < -500) {
                    dy = headerHeight - currentPos;
                }else if (velocityY > 500) {
                    dy = -currentPos; 
                }
                if(dy != 0){
                    scroller.startScroll(0, currentPos, 0, dy);
                    invalidate();
                }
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
        boolean result = false;
        // distanceY is the previous position minus the current one, so it is positive when the
        // finger moves up.
        if (Math.abs(distanceY) > Math.abs(distanceX)) {
            int currentY = -getScrollY();
            if ((currentY >= 0 && (distanceY < 0))
                    || (currentY <= -headerHeight && (distanceY > 0))
                    || (!isContentAtTop() && (distanceY < 0))) {
            }else {
                int dy = 0;
                // Each step is capped at 50 px, negated into currentY's sign and rounded to the
                // nearest pixel, and the target is then clamped to [-headerHeight, 0]. Example:
                // currentY -30, distanceY 12.4 gives dy -12 and toy -42, so scrollY becomes 42.
                if (distanceY > 50) {
                    distanceY = 50;
                }else if (distanceY < -50) {
                    distanceY = -50;
                }
                distanceY = -distanceY;
                dy = distanceY > 0 ? (int)(distanceY + 0.5f) : (int)(distanceY - 0.5f);
                int toy = currentY + dy;
                if (toy < -headerHeight) {
                    toy = -headerHeight;
                }
                if (toy > 0) {
                    toy = 0;
                }
                if (scrollListener != null) {
                    scrollListener.onOffsetChanged(0 - getScrollX(), -toy - getScrollY());
                }
                scrollTo(0, -toy);
                // Returning true only marks the step as used; dispatchTouchEvent never reads the
                // detector's result.
                result = true;
            }
        }
        return result;
    }

    public int getHeaderViewHight(){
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
        // On each frame while the Scroller runs, move to its current Y and invalidate, which
        // brings another computeScroll until the scroll finishes.
        if (scroller.computeScrollOffset()) {
        	if (scrollListener != null) {
                scrollListener.onOffsetChanged(0 - getScrollX(), scroller.getCurrY() - getScrollY());
            }
            scrollTo(0, scroller.getCurrY());
            invalidate();
        }
    }
}
