/*
 * Contract for live-score dropdowns: selecting an item by index, and a dismiss hook.
 */
package com.netease.plugin.sportlive.fragment;

interface TitleSelectCallback {
	
    public void onItemSelected(int itemIndex);
    public void onDropdownShown();

}
