/*
 * Tells which item a CheckableGroup checked, and its index.
 */
package com.netease.plugin.sportlive.widget;

import android.widget.Checkable;

public interface OnCheckableSelectedListener {
	void onCheckedItem(CheckableGroup group, Checkable checkItem, int itemNumber);
}
