/*
 * Opens the performance filter dialog when a filter control is tapped, and logs a tap event only
 * if the event watcher service is available. Index 0 edits the adapter's history filter and any
 * other index its recent filter. The dialog changes that model in place, and confirming it reaches
 * FilterDialogCallback, which rebuilds the adapter's rows.
 */
package com.netease.plugin.sportlive.adapter;

import android.view.View;

import com.netease.tech.baseservice.EventWatcherService;

import plugin.sportlive.BundleServices;
import plugin.sportlive.PerformanceFilterDialog;

class FilterClickListener implements View.OnClickListener {

	final MatchAnalyseAdapter adapter;
	final int index;
	
	FilterClickListener(MatchAnalyseAdapter matchAnalyseAdapter, int index) {
		this.adapter = matchAnalyseAdapter;
		this.index = index;
	}
	
	@Override
	public void onClick(View v) {
		EventWatcherService eventWatcherService = (EventWatcherService) BundleServices
				.getService(EventWatcherService.class.getName());
		if (eventWatcherService != null)
			eventWatcherService.addEvent("live_football_page_events", "赛事筛选");
		final PerformanceFilterDialog performanceFilterDialog = new PerformanceFilterDialog(
				adapter.context);
		performanceFilterDialog.setFilterModel(index == 0 ? adapter.historyFilter : adapter.recentFilter);
		performanceFilterDialog.setListener(new FilterDialogCallback(this));
		performanceFilterDialog.show();
	}
}
