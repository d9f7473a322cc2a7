package com.netease.caipiao.common.widget;

public interface OnIntValueListener {

	/**
	 * Delivers a single int value.
	 */
	public void onIntValue(int value);

}
