/*
 * Handles a tap on a row's miss label or chart triangle: it flips that item's fold flag, reports
 * it to the select listener when present, then refreshes so getView shows or hides the chart.
 */
package com.netease.caipiao.szc.adapter;

import android.view.View;

import com.netease.caipiao.szc.types.CombineMissNumberType;

class FoldClickListener implements View.OnClickListener {
	final CombineMissAdapter adapter;

	FoldClickListener(CombineMissAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		ViewHolder holder = (ViewHolder) v.getTag();
		CombineMissNumberType number = adapter.rows.get(holder.position);
		boolean curFold = number.isFoldTrend();
		number.setFoldTrend(!curFold);
		if (adapter.selectListener != null) {
			adapter.selectListener.onFoldChanged(number.getNumber(), !curFold);
		}
		adapter.refresh();
	}
}
