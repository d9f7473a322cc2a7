/*
 * Removes the keyword held in the clicked view's tag from the activity's search history, saves the
 * updated history, then rebinds and refreshes the history adapter.
 */
package com.netease.caipiao.common.activities;

import android.view.View;

class GroupBuySearchHistoryDeleteListener implements View.OnClickListener {

    final GroupBuySearchHistoryAdapter adapter;

    GroupBuySearchHistoryDeleteListener(GroupBuySearchHistoryAdapter groupBuySearchHistoryAdapter) {
        this.adapter = groupBuySearchHistoryAdapter;
    }

    @Override
    public void onClick(View v) {
        String selecter = (String) v.getTag();
        // List.remove(Object) drops only the first equal string.
        adapter.activity.searchHistory.remove(selecter);
        adapter.activity.saveSearchHistory(adapter.activity.searchHistory);
        adapter.activity.historyAdapter.setItems(adapter.activity.searchHistory);
        adapter.activity.historyAdapter.notifyDataSetChanged();
    }
}
