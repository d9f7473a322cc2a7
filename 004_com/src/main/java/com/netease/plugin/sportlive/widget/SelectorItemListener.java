/*
 * Tells the SelectorView and the id of the chosen item.
 */
package com.netease.plugin.sportlive.widget;

public interface SelectorItemListener {
	public void onItemSelected(SelectorView view, int id);
}
