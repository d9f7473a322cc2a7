/*
 * Vertical wheel picker that draws rows from an ItemDecorator adapter and scrolls them by touch.
 * Touches go to a GestureDetector whose ScrollGestureListener calls moveBy while dragging and
 * starts flings on the Scroller. ScrollHandler then polls the Scroller through messages and feeds
 * each change to moveBy. moveBy turns the accumulated pixels into whole-row steps of currentItem
 * and keeps the remainder in scrollOffset, which onDraw adds to every row's top. When motion
 * stops, startSnap scrolls the remainder to a row boundary and finishScroll clears it.
 */
package com.netease.caipiao.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Scroller;

import com.netease.caipiao.common.adapter.ItemDecorator;

public class CPScrollWheel extends View {

    /**
     * Adapter
     */
    ItemDecorator<?> adapter = null;

    /**
     * Visible items count
     */
    private int visibleItems = 5;

    /**
     * Top items offset
     */
    private int topOffset;

    /**
     * When true, indices wrap modulo the item count in selection, drawing and scrolling; otherwise
     * they are clamped or rejected.
     */
    boolean cyclic;

    /**
     * Current item
     */
    int currentItem;

    /**
     * Scrolling
     */
    boolean scrolling;
    /**
     * When false, touches are consumed without reaching the gesture detector, so the wheel can't
     * be dragged, flung or stopped by hand.
     */
    boolean canStopInScrolling = true;

    /**
     * Scrolling animation
     */
    Scroller scroller;
    /**
     * Pixels scrolled but not yet turned into a change of currentItem; positive values move toward
     * lower indices.
     */
    int scrollOffset;
    /**
     * Last Scroller Y already applied, so absolute Scroller positions can be turned into deltas
     * for moveBy.
     */
    int lastScrollOffset;
    private GestureDetector gestureDetector;

    private GestureDetector.SimpleOnGestureListener gestureListener = new ScrollGestureListener(this);

    /**
     * Animation handler
     */
    Handler handler = new ScrollHandler(this);

    /**
     * Constructor
     */
    public CPScrollWheel(Context context) {
        super(context);

        initScroll(context);
    }

    private void initScroll(Context context) {
        gestureDetector = new GestureDetector(context, gestureListener);
        // With long press off, a finger held still before dragging still produces scroll events.
        gestureDetector.setIsLongpressEnabled(false);
        
        scroller = new Scroller(context, new AccelerateDecelerateInterpolator());
    }

    /**
     * Sets the adapter
     * @param adapter the adapter
     */
    public void setAdapter(ItemDecorator<?> adapter) {
        this.adapter = adapter;

        // A new adapter starts with no partial scroll, and is measured again for its item size.
        resetScrollOffset();
        requestLayout();
        invalidate();
    }

    /**
     * Gets items count
     * @return the count of wheel items
     */
    public int getVisibleItems() {
        return visibleItems;
    }

    /**
     * Sets items count
     * @param count the count of wheel items
     */
    public void setVisibleItems(int count) {
        visibleItems = count;

        invalidate();
    }

    /* can stop on dragging or fling*/
    public boolean getCanStopInScrolling() {
    	return canStopInScrolling;
    }
    
    public void setCanStopInScrolling(boolean can) {
    	canStopInScrolling = can;
    }
    
    /**
     * Gets current value
     * @return the current value
     */
    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Sets the current item. Does nothing when index is wrong.
     *
     * @param index    the item index
     * @param animated the animation flag
     */
    public void setCurrentItem(int index, boolean animated) {
        if (adapter == null || adapter.getItemCount() == 0) {
            return; // throw?
        }

        // With 10 items and cyclic on, -3 becomes 7 and 12 becomes 2; with cyclic off, an
        // out-of-range index is ignored.
        if (index < 0 || index >= adapter.getItemCount()) {
            if (cyclic) {
                while (index < 0) {
                    index += adapter.getItemCount();
                }
                if (adapter.getItemCount() != 0) {
                    index %= adapter.getItemCount();
                }
            } else {
                return; // throw?
            }
        }
        if (index != currentItem) {
            if (animated) {
                // currentItem is not set here; it changes row by row as moveBy consumes the 400 ms
                // scroll.
                smoothScrollToItem(index - currentItem, 400);
            } else {
                // The old remainder is dropped so it doesn't shift the newly selected row.
                resetScrollOffset();
                currentItem = index;
                invalidate();
            }
        }
    }

    /**
     * Sets the current item w/o animation. Does nothing when index is wrong.
     *
     * @param index the item index
     */
    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    public void setCyclic(boolean isCyclic) {
        cyclic = isCyclic;

        invalidate();
        resetScrollOffset();
    }

    /**
     * Resets scroll offset
     */
    private void resetScrollOffset() {
        scrollOffset = 0;
    }

    /**
     * Maps a drawing index to an adapter position, or -1 if there is none. With 5 items and cyclic
     * on, -1 gives 4 and 7 gives 2; with cyclic off, both give -1.
     */
    private int resolveIndex(int itemIndex) {
    	int realIndex = -1;

        int itemCount = adapter.getItemCount();
        if (itemCount == 0) {
            return -1;
        }
        if ((itemIndex >= 0 && itemIndex < itemCount) || cyclic) {
            while (itemIndex < 0) {
                itemIndex += itemCount;
            }
            realIndex = itemIndex % itemCount;
        }
    	
    	return realIndex;
    }
    
    /**
     * Measures the wheel from the adapter's item sizes and the number of visible items
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // An unfixed width is the adapter's item height plus the horizontal padding, at least the
        // suggested minimum, and capped by the parent under AT_MOST.
        if (widthMode != MeasureSpec.EXACTLY) {
            int width = adapter != null ? adapter.getItemHeight() : 0;
            width += getPaddingLeft() + getPaddingRight();
            width = Math.max(width, getSuggestedMinimumWidth());

            if (widthMode == MeasureSpec.AT_MOST) {
                widthSize = Math.min(width, widthSize);
            } else {
                widthSize = width;
            }
        }

        int heightSum = 0;
        int height = 0;
        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else {
            if (adapter != null) {
                // The adapter's item width is used as the row height here and throughout drawing
                // and scrolling.
                int avgHeight = adapter.getItemWidth();
                heightSum = (int) (visibleItems * avgHeight);
            }
            height = Math.max(heightSum + getPaddingTop() + getPaddingBottom(), getSuggestedMinimumHeight());
            if (heightMode == MeasureSpec.AT_MOST) {
                height = Math.min(height, heightSize);
            }
        }

        // Centres visibleItems + 2 rows so that a partly scrolled row above and below is drawn.
        // For example, height 250 with 50 px rows and 5 visible gives (250 - 350) / 2 = -50.
        topOffset = (height - (adapter != null ? adapter.getItemWidth() : 0) * (visibleItems + 2)) / 2;

        setMeasuredDimension(widthSize, height);
    }

    /**
     * @see View#onDraw(android.graphics.Canvas)
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (visibleItems > 0 && adapter != null) {
            // Draws from half the visible count plus one above currentItem to the same below. For
            // example, item 10 with 5 visible draws indices 7 to 13, row j at topOffset + j *
            // rowHeight + scrollOffset.
            int offset = currentItem - (visibleItems >> 1) - 1;
            for (int i = offset, j = 0; i <= currentItem + (visibleItems >> 1) + 1; i++, j++) {
                int top = topOffset + j * adapter.getItemWidth() + scrollOffset;
                if (top > getHeight() || top + adapter.getItemWidth() < 0) {
                    continue;
                }
                
                int index = resolveIndex(i);
                // Past either end of a non-cyclic wheel, the row is left blank.
                if (index < 0) {
                    continue;
                }
                
                canvas.save();
                canvas.translate(0, top);
                adapter.drawItem(index, getWidth(), adapter.getItemWidth(), canvas);
                canvas.restore();
            }
        }
    }

    /**
     * Passes touches to the gesture detector and snaps to an item when the finger is lifted
     */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
        if (adapter != null && canStopInScrolling) {
            // Handle scrolling
            if (!gestureDetector.onTouchEvent(event)) {
	            // An up event that the detector doesn't handle, meaning no fling, snaps at once;
	            // after a fling, ScrollHandler snaps when it ends.
	            if (event.getAction() == MotionEvent.ACTION_UP) {
	                startSnap();
	            }
            }
            return true;
        } else {
            return true;
        }
	}

    /**
     * Each full row in scrollOffset becomes one step of currentItem. For example, with 50 px rows,
     * item 4 and offset 120, count is 2, item 2 is selected and 20 px remain.
     */
    final void moveBy(int delta) {
        // define move delta
        scrollOffset += delta;

        // A zero row height would divide by zero, so only the raw offset is kept.
        if (adapter.getItemWidth() == 0) {
            return;
        }
        int count = scrollOffset / adapter.getItemWidth();

        int pos = currentItem - count;

        if (cyclic && adapter.getItemCount() > 0) {
            // calculate the circular scrolling
            while (pos < 0) {
                pos += adapter.getItemCount();
            }

            pos %= adapter.getItemCount();
        } else if (scrolling) {
            if (pos < 0) {
                count = currentItem;
                pos = 0;
            } else if (pos >= adapter.getItemCount()) {
                count = currentItem - adapter.getItemCount() + 1;
                pos = adapter.getItemCount() - 1;
            }
        } else {
            // check scrolling limits
            pos = Math.min(Math.max(pos, 0), adapter.getItemCount() - 1);
        }

        // Saved because setCurrentItem clears scrollOffset; the remainder is rebuilt from this
        // copy.
        int offset = scrollOffset;
        if (pos != currentItem) {
            setCurrentItem(pos, false);
        } else {
            invalidate();
        }

        // update offset
        scrollOffset = offset - adapter.getItemWidth() * count;
        // An offset beyond the view height is folded into the range of one to two view heights.
        if (scrollOffset > getHeight() && getHeight() != 0) {
            scrollOffset = scrollOffset % getHeight() + getHeight();
        }
    }

    // Messages
    final void setNextMessage(int message) {
        // Only one polling message is queued at a time. What 0 comes from flings and smooth
        // scrolls and ends in a snap; what 1 comes from a snap and ends the scroll.
        cancelMessages();
        handler.sendEmptyMessage(message);
    }

    final void cancelMessages() {
        handler.removeMessages(0);
        handler.removeMessages(1);
    }

    // Scrolling
    final void startSnap() {
        if (adapter == null) {
            return;
        }
        
        // The snap Scroller starts at 0, so ScrollHandler's deltas are relative to the current
        // position.
        lastScrollOffset = 0;
        
        int oldScrollOffset = scrollOffset;
        int itemHeight = adapter.getItemWidth();
        // pages is nonzero when an item lies in the remainder's direction. Only then, or when
        // cyclic, does a remainder past half a row carry on to the neighbour. With 50 px rows, 20
        // px scrolls back to 0, while 30 px becomes 30 - 51 = -21 and ScrollHandler adds 21,
        // crossing a row.
        int pages = oldScrollOffset > 0
                ? (currentItem < adapter.getItemCount() ? 1 : 0)
                        : (currentItem > 0 ? -1 : 0);

        if (cyclic || pages != 0) {
            if (Math.abs((float) oldScrollOffset) > (float) itemHeight / 2) {
                if (oldScrollOffset < 0) {
                    oldScrollOffset += itemHeight + 1;
                } else {
                    oldScrollOffset -= itemHeight + 1;
                }
            }
        }
        // A remainder of one pixel or less ends the scroll without animating.
        if (Math.abs(oldScrollOffset) > 1) {
            scroller.startScroll(0, 0, 0, oldScrollOffset, 400);
            setNextMessage(1);
        } else {
            finishScroll();
        }
    }

    final void markScrolling() {
        if (!scrolling) {
            scrolling = true;
        }
    }

    void finishScroll() {
        if (scrolling) {
            scrolling = false;
        }
        System.out.println("currentItem =" + currentItem);
        resetScrollOffset();
        invalidate();
    }

    // Public
    public boolean getIsScrollingPerformed() {
        return scrolling;
    }

    /**
     * For example, from item 2 to 5 with 50 px rows, the Scroller runs from 0 to 150,
     * ScrollHandler feeds -150 in total to moveBy, and currentItem reaches 5.
     */
    public void smoothScrollToItem(int count, int time) {
        scroller.forceFinished(true);
        lastScrollOffset = scrollOffset;
        int height = count * adapter.getItemWidth();
        scroller.startScroll(0, lastScrollOffset, 0, height - lastScrollOffset, time);
        setNextMessage(0);
        markScrolling();
    }

    public void smoothScrollBackToItem(int count, int time) {
        scroller.forceFinished(true);
        lastScrollOffset = scrollOffset;
        int height = count * adapter.getItemWidth();
        // Same as smoothScrollToItem but with the distance negated, so a positive count moves
        // toward lower indices.
        scroller.startScroll(0, lastScrollOffset, 0, lastScrollOffset - height, time);
        setNextMessage(0);
        markScrolling();
    }
}
