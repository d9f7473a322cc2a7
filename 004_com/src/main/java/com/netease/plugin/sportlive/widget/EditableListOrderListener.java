/*
 * Receives the list and a list of integer orders when the order changes.
 */
package com.netease.plugin.sportlive.widget;

import java.util.ArrayList;

public interface EditableListOrderListener {
	public void onOrderChanged(EditableList editableList, ArrayList<Integer> orders);
}
