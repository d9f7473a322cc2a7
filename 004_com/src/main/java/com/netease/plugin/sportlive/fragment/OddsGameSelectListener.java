/*
 * Picking a different game updates the game index and label, clears the adapter's odds data and
 * calls refreshWithoutOldLeagues. Picking the same game does nothing; onDropdownShown animates the
 * game triangle.
 */
package com.netease.plugin.sportlive.fragment;

class OddsGameSelectListener implements OddsSelectCallback {
	
	final ArenaOddsFragment fragment;
	
	OddsGameSelectListener (ArenaOddsFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onItemSelected(int index) {
		if (fragment.mCurrentGameIndex != index) {
			fragment.mCurrentGameIndex = index;
			fragment.mGameFilter.setText(fragment.mGameCnNames[index]);
			fragment.mAdapter.setOddsData(null, fragment.mCurrentGameIndex);
            fragment.refreshWithoutOldLeagues();
		}
	}
	@Override
	public void onDropdownShown() {
        fragment.triangleAnimation(fragment.mGameTriange, true);
	}
}
