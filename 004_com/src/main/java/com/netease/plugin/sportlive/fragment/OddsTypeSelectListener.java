/*
 * Picking a different odds type updates mOddsTypeIndex, the filter label and the adapter's odds
 * type. onDropdownShown animates the type triangle.
 */
package com.netease.plugin.sportlive.fragment;

class OddsTypeSelectListener implements OddsSelectCallback {
	
	final ArenaOddsFragment fragment;
	
	OddsTypeSelectListener (ArenaOddsFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onItemSelected(int index) {
		if (fragment.mOddsTypeIndex != index) {
            fragment.mOddsTypeIndex = index;
            fragment.mOddTypeFilter.setText(fragment.mOddsTypeCn[index]);
            fragment.mAdapter.setOddsType(index);
		}
	}
	
	@Override
	public void onDropdownShown() {
        fragment.triangleAnimation(fragment.mTypeTriange, true);
	}
}
