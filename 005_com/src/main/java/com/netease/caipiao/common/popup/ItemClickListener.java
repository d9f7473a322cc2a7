/*
 * Callback for a tap on one grid cell, given the group index and the item position within that
 * group.
 */
package com.netease.caipiao.common.popup;

public interface ItemClickListener {

	void onItemClick(NumberGridPopup grid, int rowIdx, int pos);

}
