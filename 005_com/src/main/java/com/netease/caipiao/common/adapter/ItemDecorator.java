/*
 * Contract for drawing a counted set of equally sized items onto a Canvas.
 */
package com.netease.caipiao.common.adapter;

import android.graphics.Canvas;

public interface ItemDecorator<T> {

    public int getItemWidth();

    public int getItemHeight();

    public int getItemCount();

    public void drawItem(int x, int y, int index, Canvas canvas);

}
