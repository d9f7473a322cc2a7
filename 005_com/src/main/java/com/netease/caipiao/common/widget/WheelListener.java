package com.netease.caipiao.common.widget;

/**
 * Callbacks of BetSliderView: the state it moves between, the direction of a slide with its
 * target state, the start of a drag, and a pull down while already at the bottom.
 */
public interface WheelListener {
	
    void onStateChanged(int oldState, int newState);
    void onStateSettled(int state);
    void onSlideUp(int targetState);
    void onSlideDown(int targetState);
    void onDragStart(int state);
    void onPullDownAtBottom();
}
