/*
 * Callback receiving the selected bet items together with an integer tag.
 */
package com.netease.caipiao.common.adapter;

import com.netease.caipiao.common.types.bet.BetItem;

import java.util.ArrayList;

public interface OnBetItemsSelectedListener {
	public void onBetItemsSelected(ArrayList<BetItem> betItems, int tag);
}
