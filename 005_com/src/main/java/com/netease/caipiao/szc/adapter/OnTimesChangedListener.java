/*
 * Receives a row's new bet multiple; isEdit is true for typed input.
 */
package com.netease.caipiao.szc.adapter;

public interface OnTimesChangedListener {
	
	public void onTimesChanged(int position, int times,boolean isEdit);

}
