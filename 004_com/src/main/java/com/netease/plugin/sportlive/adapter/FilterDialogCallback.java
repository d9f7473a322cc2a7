/*
 * After the filter dialog is confirmed, re-applies the adapter's stored analysis data, team names
 * and league under the edited filter, then notifies the list.
 */
package com.netease.plugin.sportlive.adapter;

import plugin.sportlive.FilterConfirmListener;

class FilterDialogCallback implements FilterConfirmListener {

	final FilterClickListener listener;
	
	FilterDialogCallback(FilterClickListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void onConfirm() {
		listener.adapter.setAnalyseData(listener.adapter.analyseData,
				listener.adapter.hostName, listener.adapter.visitName,
				listener.adapter.league);
		listener.adapter.notifyDataChanged();
	}
};
