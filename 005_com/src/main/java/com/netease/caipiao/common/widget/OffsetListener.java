/*
 * Callback reporting a new x and y offset as floats.
 */
package com.netease.caipiao.common.widget;

public interface OffsetListener {
	
	public void onOffsetChanged(float offsetX, float offsetY);

}
