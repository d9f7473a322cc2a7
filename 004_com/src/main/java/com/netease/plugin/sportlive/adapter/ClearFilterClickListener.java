/*
 * Clears one list item's filter, then re-runs setAnalyseData with the adapter's stored analysis
 * data, team names and league and notifies the list, so rows are rebuilt without that filter.
 */
package com.netease.plugin.sportlive.adapter;

import android.view.View;

import com.netease.plugin.sportlive.type.MatchAnalyseListItemData;

class ClearFilterClickListener implements View.OnClickListener {

	final MatchAnalyseAdapter adapter;
	final MatchAnalyseListItemData item;
	
	ClearFilterClickListener(MatchAnalyseAdapter adapter, MatchAnalyseListItemData item) {
		this.adapter = adapter;
		this.item = item;
	}
	
	@Override
	public void onClick(View v) {
		item.filterModel.clean();
		adapter.setAnalyseData(adapter.analyseData, adapter.hostName,
				adapter.visitName, adapter.league);
		adapter.notifyDataChanged();
	}
}
