/*
 * Resets the search screen: it empties the input, gives it focus again and shows the history list.
 */
package com.netease.caipiao.common.activities;

class GroupBuySearchClearRunnable implements Runnable {

    final GroupBuySearchActivity activity;

    GroupBuySearchClearRunnable(GroupBuySearchActivity groupBuySearchActivity) {
        this.activity = groupBuySearchActivity;
    }

    @Override
    public void run() {
        activity.searchInput.setText("");
        activity.searchInput.requestFocus();
        activity.showHistory();
    }
}
