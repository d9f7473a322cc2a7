/*
 * Applies the odds fragment's league filter. The selected indexes replace mLeagueChoices, and
 * filterMatchOdds builds the filtered list. The empty view is shown or removed, and the adapter
 * then receives the list.
 */
package com.netease.plugin.sportlive.fragment;

import java.util.ArrayList;
import java.util.List;

import com.netease.plugin.sportlive.widget.FilterCallback;

class OddsLeagueFilterListener implements FilterCallback {
	
	final ArenaOddsFragment fragment;
	
	OddsLeagueFilterListener (ArenaOddsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void applyFilter(final List<Integer> allItemIndexes, final List<Integer> selectedItemIndexes,
			final boolean isStretched, final List<Integer> activatedItemIndexes) {
		fragment.mLeagueChoices.clear();
		fragment.mLeagueChoices.addAll(selectedItemIndexes);
		ArrayList filterList = fragment.filterMatchOdds();
		if (filterList == null || filterList.size() == 0){
			//判断原来的数据源是否为空，如果为空就不用显示空视图
			if (fragment.mAdapter.getCount() > 0){
				fragment.showEmptyView(false);
			} else {
				fragment.removeEmptyView();
			}
		} else {
			fragment.removeEmptyView();
		}
		// The adapter receives the filtered list even when it is null or empty.
		fragment.mAdapter.setOddsList(filterList);
	}

	@Override
	public int countMatches(final List<Integer> allItemIndexes, final List<Integer> selectedItemIndexes,
			final List<Integer> activatedItemIndexes, final boolean isStretched) {
		
		// Returns 1 whatever the selection is.
		return 1;
	}
}
