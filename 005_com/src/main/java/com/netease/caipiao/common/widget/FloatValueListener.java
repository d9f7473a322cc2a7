/*
 * Drag callback giving an id and a float value at start, move and end.
 */
package com.netease.caipiao.common.widget;

public interface FloatValueListener {

	public void onDragStart(int id, float value);

	public void onDragMove(int id, float value);

	public void onDragEnd(int id, float value);

}
