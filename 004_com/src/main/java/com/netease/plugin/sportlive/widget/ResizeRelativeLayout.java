/*
 * Passes each size change to an optional OnResizeListener, after RelativeLayout's own handling.
 */
package com.netease.plugin.sportlive.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.netease.plugin.circle.service.OnResizeListener;
import com.netease.plugin.circle.service.ResizeListenerSetter;

public class ResizeRelativeLayout extends RelativeLayout implements ResizeListenerSetter {

    private OnResizeListener resizeListener;

    public ResizeRelativeLayout(Context context) {
        super(context);
    }

    public ResizeRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Forwards the new and old sizes unchanged; with no listener set, a resize has no further
     * effect.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        if( resizeListener!=null ) {
            resizeListener.onResize(w,h,oldw,oldh);
        }
    }

    /**
     * Measuring and layout are left entirely to RelativeLayout.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    public OnResizeListener getResizeListener() {
        return resizeListener;
    }

    public void setResizeListener(OnResizeListener resizeListener) {
        this.resizeListener = resizeListener;
    }
}
