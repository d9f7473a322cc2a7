/*
 * Runnable that ends the search screen's pull-to-refresh by calling finishRefresh on its refresh
 * view.
 */
package com.netease.caipiao.common.activities;

class GroupBuySearchRefreshRunnable implements Runnable {

    final GroupBuySearchActivity activity;

    GroupBuySearchRefreshRunnable(GroupBuySearchActivity groupBuySearchActivity) {
        this.activity = groupBuySearchActivity;
    }

    @Override
    public void run() {
        activity.refreshView.finishRefresh();
    }

}
