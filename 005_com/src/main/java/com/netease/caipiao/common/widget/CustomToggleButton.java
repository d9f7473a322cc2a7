/*
 * Builds a sliding on/off switch from four child Buttons: a base background, a thumb drawn on top
 * of it, and "on" and "off" labels that hug the thumb's left and right edges. The thumb's offset,
 * scrollPosition, stays between minScroll and maxScroll. Finger drags move it through dragBy, and
 * a Scroller animation moves it there too, one frame at a time from computeScroll. Releasing a
 * drag snaps the thumb to the nearer edge, while a plain tap toggles the switch. Every change of
 * the checked state goes through setCheckedInternal, which notifies the listener.
 */
package com.netease.caipiao.common.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Checkable;
import android.widget.Scroller;

import com.netease.caipiao.R;
import com.netease.caipiao.StyleableAttrs;

/**
 * A two-state toggle button whose thumb can be tapped or dragged between "on" and "off".
 */
public class CustomToggleButton extends ViewGroup implements Checkable {

    /**
     * Left end of thumb travel; the thumb sits here when unchecked.
     */
    private int minScroll = 0;

    private Scroller scroller;

    /**
     * Right end of thumb travel: the base width minus the thumb width minus both margins. It is
     * set first in initChildren and again on every measure.
     */
    private int maxScroll;

    /**
     * Current thumb offset in pixels from the start margin. onLayout reads it to place the thumb
     * and both labels.
     */
    private int scrollPosition;

    /**
     * Reference x for the next step. During a drag it holds the raw screen x already applied.
     * During an animation it holds the scroller position already applied, so computeScroll can
     * take the difference from getCurrX.
     */
    private float lastTouchX;

    private Drawable thumbDrawable;
    private Drawable baseDrawable;
    private Drawable onDrawable;
    private Drawable offDrawable;

    private Button onButton;

    private Button offButton;

    private Button thumbView;

    private Button baseButton;

    private boolean dragging = false;

    private int startMargin = 0;
    private int endMargin = 0;

    private ColorStateList onTextColor;
    private ColorStateList offTextColor;

    /**
     * Pixels by which each label reaches under the thumb; setOverlap pads that strip so label text
     * stays outside it.
     */
    private int overlap;

    private boolean checked;

    private OnToggleChangedListener listener;

    private int measuredWidth;

    private int measuredHeight;

    public CustomToggleButton(Context context) {
        super(context);
        initChildren();
    }

    /**
     * Reads the styled attributes before initChildren runs, because initChildren applies the
     * drawables, colors, overlap and margins once when it creates the children. The case values
     * are the raw indices returned by getIndex.
     */
    public CustomToggleButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.ToggleView, defStyle, 0);
        if (a != null) {
            int idx = a.getIndexCount();
            for (int i = 0; i < idx; i++) {
                int attr = a.getIndex(i);
                switch (attr) {
                case 0: { // thumb drawable
                    thumbDrawable = a.getDrawable(attr);
                    break;
                }
                case 1: { // "on" drawable
                    onDrawable = a.getDrawable(attr);
                    break;
                }
                case 2: { // "off" drawable
                    offDrawable = a.getDrawable(attr);
                    break;
                }
                case 3: { // base drawable
                    baseDrawable = a.getDrawable(attr);
                    break;
                }
                case 4: { // "on" text color
                    onTextColor = a.getColorStateList(attr);
                    break;
                }
                case 5: { // "off" text color
                    offTextColor = a.getColorStateList(attr);
                    break;
                }
                case 6: { // overlap
                    overlap = a.getDimensionPixelSize(attr, 0);
                    break;
                }
                case 7: { // start margin
                    startMargin = a.getDimensionPixelSize(attr, 0);
                    break;
                }
                case 8: { // end margin
                    endMargin = a.getDimensionPixelSize(attr, 0);
                    break;
                }
                }
            }
        }
        a.recycle();
        // With the one-argument constructor every drawable is null, so the children keep default
        // backgrounds and maxScroll starts at 0.
        initChildren();
    }

    public CustomToggleButton(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.toggleViewStyle);
    }

    /**
     * Children are drawn in the order they are added, so the thumb, added last, draws over the
     * labels and the base.
     */
    private void initChildren() {
        scroller = new Scroller(getContext());
        onButton = new Button(getContext());
        onButton.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        onButton.setText(R.string.on);
        if (onDrawable != null) {
            onButton.setBackgroundDrawable(onDrawable);
        }
        // A null color leaves the Button's default text color in place.
        setOnTextColor(onTextColor);
        addView(onButton);

        offButton = new Button(getContext());
        offButton.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        offButton.setText(R.string.off);
        if (offDrawable != null) {
            offButton.setBackgroundDrawable(offDrawable);
        }
        setOffTextColor(offTextColor);
        addView(offButton);

        baseButton = new Button(getContext());
        baseButton.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        if (baseDrawable != null) {
            baseButton.setBackgroundDrawable(baseDrawable);
        }
        addView(baseButton);

        thumbView = new Button(getContext());
        thumbView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        if (thumbDrawable != null) {
            thumbView.setBackgroundDrawable(thumbDrawable);
        }
        addView(thumbView);

        // This must run after both label buttons exist, because it sets their padding.
        setOverlap(overlap);

        // Example: base minimum width 120, thumb 50, start and end margins 5 each, giving 120 - 50
        // - 5 - 5 = 60.
        int newMaxScroll = (baseDrawable != null ? baseDrawable.getMinimumWidth() : 0) - (thumbDrawable != null ? thumbDrawable.getMinimumWidth() : 0)
                - endMargin - startMargin;
        maxScroll = newMaxScroll;
    }

    /**
     * Called when a drag ends. A thumb stopped mid-travel animates toward the nearer edge, split
     * at maxScroll / 2 in integer math. With maxScroll 60, position 30 goes to 60 and becomes
     * checked, while 29 goes to 0 and becomes unchecked. The checked state is decided at once from
     * the current position, with the same split the animation uses.
     */
    private void settleToEdge() {
        if (scrollPosition > minScroll && scrollPosition < maxScroll) {
            // Resetting the reference lets the scroller's getCurrX minus lastTouchX start at zero
            // in computeScroll.
            lastTouchX = scrollPosition;
            if (scrollPosition >= maxScroll / 2) {
                scroller.startScroll(scrollPosition, 0, maxScroll - scrollPosition, 0);
            } else {
                scroller.startScroll(scrollPosition, 0, minScroll - scrollPosition, 0);
            }
            invalidate();
        }
        if (scrollPosition < maxScroll / 2) {
            setCheckedInternal(false);
        } else {
            setCheckedInternal(true);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Taking every event keeps touches away from the child Buttons, so the whole switch acts
        // as one control.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // Raw screen x is used because moving the thumb changes only the children's positions; the
        // reference point is unaffected.
        float x = event.getRawX();
        switch (action) {
        case MotionEvent.ACTION_DOWN:
            // A new touch stops a running snap animation, so the finger takes over from where the
            // thumb is now.
            if (!scroller.isFinished()) {
                scroller.abortAnimation();
            }
            lastTouchX = x;
            break;
        case MotionEvent.ACTION_MOVE:
            float dx = x - lastTouchX;
            // Motion under one pixel is ignored and lastTouchX is not updated, so small moves add
            // up until they reach a whole pixel.
            if (Math.abs(dx) >= 1) {
                dragging = true;
                dragBy(dx);
            }
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            if (dragging) {
                settleToEdge();
            } else if (action == MotionEvent.ACTION_UP) {
                setChecked(!isChecked());
            }
            dragging = false;
            break;
        }
        // Returning true for ACTION_DOWN is what lets the MOVE and UP events of the same gesture
        // arrive here.
        return true;
    }

    /**
     * Goes through toggle so the thumb animates to the new side. Asking for the current state does
     * nothing and does not call the listener.
     */
    public void setChecked(boolean state) {
        if (state != checked) {
            toggle();
        }
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * Flips the state and notifies the listener first, then animates from wherever the thumb is to
     * the new state's edge. The layout and invalidate requests start the redraws that drive
     * computeScroll.
     */
    public void toggle() {
        setCheckedInternal(!checked);
        lastTouchX = scrollPosition;
        if (checked) {
            scroller.startScroll(scrollPosition, 0, maxScroll - scrollPosition, 0);
        } else {
            scroller.startScroll(scrollPosition, 0, minScroll - scrollPosition, 0);
        }
        requestLayout();
        invalidate();
    }

    public void setOnTextColor(ColorStateList textColor) {
        if (textColor != null) {
            onButton.setTextColor(textColor);
        }
    }

    public void setOffTextColor(ColorStateList textColor) {
        if (textColor != null) {
            offButton.setTextColor(textColor);
        }
    }

    /**
     * Pads the inner side of each label: the right side of "on" and the left side of "off". Those
     * are the sides onLayout pushes under the thumb.
     */
    public void setOverlap(int overlap) {
        this.overlap = overlap;
        onButton.setPadding(0, 0, overlap, 0);
        offButton.setPadding(overlap, 0, 0, 0);
    }

    private void dragBy(float dx) {
        // Moves only when there is room in the direction of dx. Both advance by the whole pixels
        // of dx: dx 1.7 moves 1 pixel and lastTouchX by 1, so the fraction carries over.
        if ((dx >= 1 && scrollPosition < maxScroll) || (dx <= -1 && scrollPosition > minScroll)) {
            int step = (int) dx;
            lastTouchX += step;
            scrollPosition += step;
            // Clamping stops a large step at the edge. For example, position 55 with step 10 and
            // maxScroll 60 ends at 60, though lastTouchX still advances by 10.
            scrollPosition = Math.min(maxScroll, scrollPosition);
            scrollPosition = Math.max(minScroll, scrollPosition);
            // Only a layout pass moves the children, because onLayout places them from
            // scrollPosition.
            requestLayout();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Each child is centered vertically on the base, with 0 as the top when the child is
        // taller than the base. A negative start margin counts as 0.
        baseButton.layout(0, 0, baseButton.getMeasuredWidth(), baseButton.getMeasuredHeight());
        int start_margin = (startMargin > 0 ? startMargin : 0);
        int thumbTop = Math.max((baseButton.getMeasuredHeight() - thumbView.getMeasuredHeight()) / 2, 0);
        int thumbLeft = start_margin + scrollPosition;
        thumbView.layout(thumbLeft, thumbTop, thumbLeft + thumbView.getMeasuredWidth(), thumbTop + thumbView.getMeasuredHeight());
        int onButtonTop = Math.max((baseButton.getMeasuredHeight() - onButton.getMeasuredHeight()) / 2, 0);
        // Example: start margin 5, scrollPosition 0, thumb width 50, overlap 10. The thumb spans
        // 5–55, the "on" label ends at 15, and the "off" label starts at 45, so each label tucks
        // 10 px under the thumb.
        int onButtonRight = thumbLeft + overlap;
        onButton.layout(onButtonRight - onButton.getMeasuredWidth(), onButtonTop, onButtonRight, onButtonTop + onButton.getMeasuredHeight());

        int offButtonTop = Math.max((baseButton.getMeasuredHeight() - offButton.getMeasuredHeight()) / 2, 0);
        int offButtonLeft = thumbLeft + thumbView.getMeasuredWidth() - overlap;
        offButton.layout(offButtonLeft, offButtonTop, offButtonLeft + offButton.getMeasuredWidth(), offButtonTop + offButton.getMeasuredHeight());
    }

    /**
     * Runs on each draw while the scroller is active. It steps the thumb by the difference between
     * the scroller's x and lastTouchX through dragBy, which clamps and carries fractions. Example:
     * animating from 40 to 60 with currX 47 and lastTouchX 40 gives dx 7, so both values become
     * 47.
     */
    @Override
    public void computeScroll() {
        if (!scroller.isFinished()) {
            scroller.computeScrollOffset();
            float dx = scroller.getCurrX() - lastTouchX;
            if (Math.abs(dx) >= 1) {
                dragBy(dx);
            }
            // Another invalidate asks for the next frame until the scroller finishes.
            invalidate();
        }
    }

    /**
     * The parent's specs are not used for size. Each child is measured at exactly its drawable's
     * minimum size, or 0 without one, and the switch takes the base's size.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int baseHeightSpec = MeasureSpec.makeMeasureSpec((baseDrawable != null ? baseDrawable.getMinimumHeight() : 0), MeasureSpec.EXACTLY);
        int baseWidthSpec = MeasureSpec.makeMeasureSpec((baseDrawable != null ? baseDrawable.getMinimumWidth() : 0), MeasureSpec.EXACTLY);
        baseButton.measure(baseWidthSpec, baseHeightSpec);

        int thumbHeightSpec = MeasureSpec.makeMeasureSpec((thumbDrawable != null ? thumbDrawable.getMinimumHeight() : 0), MeasureSpec.EXACTLY);
        int thumbWidthSpec = MeasureSpec.makeMeasureSpec((thumbDrawable != null ? thumbDrawable.getMinimumWidth() : 0), MeasureSpec.EXACTLY);
        thumbView.measure(thumbWidthSpec, thumbHeightSpec);

        int onButtonHeightSpec = MeasureSpec.makeMeasureSpec((onDrawable != null ? onDrawable.getMinimumHeight() : 0), MeasureSpec.EXACTLY);
        int onButtonWeidthSpec = MeasureSpec.makeMeasureSpec((onDrawable != null ? onDrawable.getMinimumWidth() : 0), MeasureSpec.EXACTLY);
        onButton.measure(onButtonWeidthSpec, onButtonHeightSpec);

        int offButtonHeightSpec = MeasureSpec.makeMeasureSpec((offDrawable != null ? offDrawable.getMinimumHeight() : 0), MeasureSpec.EXACTLY);
        int offButtonWeidthSpec = MeasureSpec.makeMeasureSpec((offDrawable != null ? offDrawable.getMinimumWidth() : 0), MeasureSpec.EXACTLY);
        offButton.measure(offButtonWeidthSpec, offButtonHeightSpec);

        measuredHeight = baseButton.getMeasuredHeight();
        measuredWidth = baseButton.getMeasuredWidth();
        setMeasuredDimension(measuredWidth, measuredHeight);

        // Same formula as in initChildren, but with the measured thumb width.
        maxScroll = measuredWidth - thumbView.getMeasuredWidth() - endMargin - startMargin;
    }

    /**
     * The listener fires only when the value actually changes.
     */
    private void setCheckedInternal(boolean state) {
        if (checked != state) {
            checked = state;
            if (listener != null) {
                listener.onCheckedChanged(this, state);
            }
        }
    }
}
