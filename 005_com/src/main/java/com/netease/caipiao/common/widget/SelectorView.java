package com.netease.caipiao.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.Scroller;

import com.netease.caipiao.StyleableAttrs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A vertical wheel of text items. The selected item sits in the middle row over the mark
 * drawable; dragging or flinging moves the wheel, which settles on the nearest item and reports
 * it to the OnSelectorChangedListener. With loop on, the first item follows the last.
 * Attributes: textColor, textSize, visibleCount, loop (StyleableAttrs.SelectorView).
 */
public class SelectorView extends View {

    private List<CharSequence> items = new ArrayList<CharSequence>();

    private int selection;

    private boolean loop = true;

    private int visibleCount = 5;

    private int textColor = Color.BLACK;

    private float textSize;

    private Drawable mark;

    private OnSelectorChangedListener listener;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Scroller scroller;

    private VelocityTracker velocityTracker;

    /** Offset of the wheel in pixels; item i is centred when offset == i * itemHeight. */
    private float offset;

    private float lastY;

    public SelectorView(Context context) {
        this(context, null);
    }

    public SelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics());
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.SelectorView, 0, 0);
            textColor = a.getColor(StyleableAttrs.SelectorView_textColor, textColor);
            textSize = a.getDimension(StyleableAttrs.SelectorView_textSize, textSize);
            visibleCount = a.getInt(StyleableAttrs.SelectorView_visibleCount, visibleCount);
            loop = a.getBoolean(StyleableAttrs.SelectorView_loop, loop);
            a.recycle();
        }
        paint.setTextAlign(Paint.Align.CENTER);
        scroller = new Scroller(context);
    }

    public void setItems(List<? extends CharSequence> items) {
        this.items = new ArrayList<CharSequence>(items);
        setSelection(Math.min(selection, Math.max(0, this.items.size() - 1)));
        requestLayout();
    }

    public void setItems(CharSequence[] items) {
        setItems(Arrays.asList(items));
    }

    /**
     * The live list: a change to it shows at the next draw.
     */
    public List<CharSequence> getItemList() {
        return items;
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
        invalidate();
    }

    public void setMarkRes(int resId) {
        mark = getResources().getDrawable(resId);
        invalidate();
    }

    public void setOnSelectorChangedListener(OnSelectorChangedListener listener) {
        this.listener = listener;
    }

    public int getSelection() {
        return selection;
    }

    /**
     * Moves to the item without animation; the listener hears of it when the index changes.
     */
    public void setSelection(int index) {
        if (!scroller.isFinished()) {
            scroller.forceFinished(true);
        }
        int old = selection;
        selection = index;
        offset = index * getItemHeight();
        invalidate();
        if (old != index && listener != null) {
            listener.onSelectorChanged(this, index);
        }
    }

    private int getItemHeight() {
        return (int) (textSize * 2);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        paint.setTextSize(textSize);
        for (CharSequence item : items) {
            width = Math.max(width, (int) paint.measureText(item.toString()));
        }
        width += getPaddingLeft() + getPaddingRight();
        int height = getItemHeight() * visibleCount + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = items.size();
        int itemHeight = getItemHeight();
        float centerY = getHeight() / 2f;
        if (mark != null) {
            mark.setBounds(0, (int) (centerY - itemHeight / 2f), getWidth(), (int) (centerY + itemHeight / 2f));
            mark.draw(canvas);
        }
        if (count == 0) {
            return;
        }
        paint.setTextSize(textSize);
        paint.setColor(textColor);
        int first = (int) Math.floor(offset / itemHeight) - visibleCount / 2 - 1;
        int last = first + visibleCount + 2;
        float x = getWidth() / 2f;
        for (int i = first; i <= last; i++) {
            int index = i;
            if (loop) {
                index = ((i % count) + count) % count;
            } else if (i < 0 || i >= count) {
                continue;
            }
            float y = centerY + i * itemHeight - offset;
            float distance = Math.abs(y - centerY) / (itemHeight * (visibleCount / 2f + 1));
            paint.setAlpha((int) (255 * Math.max(0.2f, 1 - distance)));
            canvas.drawText(items.get(index).toString(), x, y - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (items.isEmpty()) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            scroller.forceFinished(true);
            lastY = event.getY();
            break;
        case MotionEvent.ACTION_MOVE:
            offset = clampOffset(offset + lastY - event.getY());
            lastY = event.getY();
            invalidate();
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            velocityTracker.computeCurrentVelocity(1000);
            int velocity = (int) velocityTracker.getYVelocity();
            velocityTracker.recycle();
            velocityTracker = null;
            int itemHeight = getItemHeight();
            float target = offset - velocity / 4f;
            int targetIndex = Math.round(clampOffset(target) / itemHeight);
            scroller.startScroll(0, (int) offset, 0, (int) (targetIndex * itemHeight - offset), 300);
            invalidate();
            break;
        }
        return true;
    }

    private float clampOffset(float value) {
        if (loop) {
            return value;
        }
        return Math.max(0, Math.min(value, (items.size() - 1) * getItemHeight()));
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            offset = scroller.getCurrY();
            invalidate();
            if (scroller.isFinished()) {
                settle();
            }
        }
    }

    private void settle() {
        int count = items.size();
        int index = Math.round(offset / getItemHeight());
        index = ((index % count) + count) % count;
        setSelection(index);
    }
}
