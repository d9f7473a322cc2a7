/*
 * Receives the CheckableBetView whose checked state changed and its new state.
 */
package com.netease.caipiao.common.widget;

public interface OnCheckChangeListener {
	
	public void onCheckChanged(CheckableBetView betView, boolean checked);

}
