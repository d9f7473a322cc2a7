/*
 * Makes the clicked title the only checked one in the row and shows the matching ViewPager page.
 * For pages 0 and 1 it also restores the fragment's default selections from its current tab
 * indexes.
 */
package com.netease.plugin.sportlive.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ToggleButton;

class RecommendTitleClickListener implements View.OnClickListener {
    final RecommendTitleAdapter adapter;
    final ViewGroup titleContainer;
    final int position;

    RecommendTitleClickListener(RecommendTitleAdapter adapter, ViewGroup titleContainer, int position) {
        this.adapter = adapter;
        this.titleContainer = titleContainer;
        this.position = position;
    }

    public void onClick(View v) {
        // Needs titleContainer to hold at least getCount ToggleButton children in position order;
        // a missing child makes getChildAt return null.
        for (int i = 0; i < adapter.getCount(); i++) {
            ToggleButton titleButton = (ToggleButton) titleContainer.getChildAt(i);
            titleButton.setChecked(false);
        }
        ToggleButton title = (ToggleButton) titleContainer.getChildAt(position);
        title.setChecked(true);
        adapter.fragment.gameViewPager.setCurrentItem(position);
        // Any other position only switches the page.
        if (position == 1) {
            adapter.fragment.setCycDefaultChoice(adapter.fragment.curCycTab);
        } else if (position == 0) {
            adapter.fragment.setClcDefaultChoice(adapter.fragment.curClcTab1, adapter.fragment.curClcTab2);
        }
    }
}
