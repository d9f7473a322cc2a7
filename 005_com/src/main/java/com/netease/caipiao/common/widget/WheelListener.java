package com.netease.caipiao.common.widget;

/**
 * Callbacks for the phases of a wheel scroll and touch, each with the item index involved.
 */
public interface WheelListener {
	
    void onScrollStart(int index);
    void onScrollDelta(int index, int delta);
    void onScrollEnd(int index);
    void onScrollCancel();
    void onTouchDown(int index);
    void onTouchUp(int index);
}
