/*
 * Callback receiving the row index of a newly expanded child panel.
 */
package com.netease.caipiao.common.adapter;

public interface OnChildExpandListener {
	public void onExpand(int pos);
}
