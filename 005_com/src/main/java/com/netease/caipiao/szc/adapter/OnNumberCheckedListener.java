/*
 * Receives a number's zero-based index and its new checked state.
 */
package com.netease.caipiao.szc.adapter;

public interface OnNumberCheckedListener {
	
	public void onNumberChecked(int index, boolean checked);

}
