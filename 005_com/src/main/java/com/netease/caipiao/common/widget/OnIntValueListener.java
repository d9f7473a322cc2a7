package com.netease.caipiao.common.widget;

/**
 * Receives a new integer value whenever it changes.
 */
public interface OnIntValueListener {

	public void onValueChanged(int value);

}
