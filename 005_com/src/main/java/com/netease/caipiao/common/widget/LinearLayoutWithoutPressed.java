/*
 * LinearLayout that ignores every setPressed call, so its own pressed state is not changed through
 * it; it can be built only with attributes, as during inflation.
 */
package com.netease.caipiao.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 去掉Pressed效果
 */
public class LinearLayoutWithoutPressed extends LinearLayout {

    @Override
    public void setPressed(boolean pressed) {
    }

    /**
     * Constructor
     *
     * @param context
     * @param attrs
     */
    public LinearLayoutWithoutPressed(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
