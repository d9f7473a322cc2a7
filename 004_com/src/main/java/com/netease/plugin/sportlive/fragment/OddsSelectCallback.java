/*
 * Contract for odds dropdowns: selecting an item by index, and a dismiss hook.
 */
package com.netease.plugin.sportlive.fragment;

interface OddsSelectCallback {
    public void onItemSelected(int itemIndex);
    public void onDropdownShown();
}
