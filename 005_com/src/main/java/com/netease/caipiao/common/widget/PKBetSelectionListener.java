/*
 * Callback with the selected numbers, a total count and the source PKBetView.
 */
package com.netease.caipiao.common.widget;

import java.util.ArrayList;

public interface PKBetSelectionListener {

	public void onBetSelected(PKBetView pkBetView, ArrayList<Integer> nums, int totalCount);

}
