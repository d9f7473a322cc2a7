/*
 * Extends ListView in two ways. Touch events are passed to a listener after the list has handled
 * them. An empty view is kept as a footer instead of replacing the list, and on each draw the
 * footer is shown or hidden by whether the adapter is missing or empty.
 */
package com.netease.caipiao.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;

/**
 *
 * ListView that shows its empty view as a footer and reports touch events to a listener.
 *
 */
public class ListViewEx extends ListView {

    /**
     * Constructor
     *
     * @param context
     * @param attrs
     * @param defStyle
     */
    public ListViewEx(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Constructor
     *
     * @param context
     * @param attrs
     */
    public ListViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Constructor
     * @param context
     */
    public ListViewEx(Context context) {
        super(context);
        init();
    }

    private void init() {
        // Lets onDraw run, since the empty-view check lives there.
        setWillNotDraw(false);
    }

    private ListTouchListener touchListener;

    public void setListTouchListener(ListTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The listener sees each event after the list has processed it, and the list's own result
        // is returned unchanged.
        boolean result = super.onTouchEvent(ev);
        if (touchListener != null) {
            touchListener.onListTouch(this, ev);
        }
        return result;
    }

    private View emptyView;
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (emptyView != null) {
            // Visibility is set only when it differs, so redrawing does not request layout again
            // each time.
            if (getAdapter() == null || getAdapter().isEmpty()) {
                if (emptyView.getVisibility() != View.VISIBLE) {
                    emptyView.setVisibility(View.VISIBLE);
                }
            } else {
                if (emptyView.getVisibility() != View.GONE) {
                    emptyView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * super.setEmptyView is not called, so ListView's own empty-view switching is not used. The
     * view is wrapped in a FrameLayout with AbsListView layout params and added as a footer.
     */
    @Override
    public void setEmptyView(View emptyView) {
        Context context = getContext();
        this.emptyView = emptyView;
        if (emptyView != null) {
            FrameLayout wrapper = new FrameLayout(context);
            wrapper.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            wrapper.addView(emptyView);
            wrapper.setId(100);
            addFooterView(wrapper);
        }
    }
}
