/*
 * Switches the shared adapter to the tab index in the clicked button's tag, relabels the header,
 * checks only that button and redraws the rows.
 */
package com.netease.plugin.sportlive.adapter;

import android.view.View;

class OddsTabClickListener implements View.OnClickListener{

    final LqOddsAdapter adapter;

    OddsTabClickListener(LqOddsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if(!(v.getTag() instanceof Integer)) return;
        int newIndex = (Integer)v.getTag();
        adapter.initialIndex = newIndex;
        adapter.loadData();
        // Setting the clicked button too keeps it checked even if the click toggled it off.
        for (int i = 0; i < adapter.toggleButtons.length; i++) {
            adapter.toggleButtons[i].setChecked(adapter.initialIndex == i);
        }
        adapter.notifyDataSetChanged();
    }
}
