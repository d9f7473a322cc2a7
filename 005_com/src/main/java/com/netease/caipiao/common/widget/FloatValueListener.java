package com.netease.caipiao.common.widget;

/**
 * Reports the start, change and end of a float value, keyed by id.
 */
public interface FloatValueListener {

	public void onValueStart(int id, float value);

	public void onValueChange(int id, float value);

	public void onValueEnd(int id, float value);

}
