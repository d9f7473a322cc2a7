/*
 * Callback fired after a row's ball or dan toggle changes state.
 */
package com.netease.caipiao.jjc.adapter;

public interface BallChangeListener {
	void onBallChanged(int group, int index, boolean selected);
}
