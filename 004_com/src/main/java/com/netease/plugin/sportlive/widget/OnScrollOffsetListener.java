package com.netease.plugin.sportlive.widget;

/**
 * Receives the offset of a scrolling container.
 */
public interface OnScrollOffsetListener {
    public void onScrollOffset(float offsetX, float offsetY);
}
