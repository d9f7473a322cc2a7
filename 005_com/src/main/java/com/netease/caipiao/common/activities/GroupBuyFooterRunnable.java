/*
 * Delayed task that puts the loading footer back on one tab's list after a network error; the tab
 * index is fixed when the task is built.
 */
package com.netease.caipiao.common.activities;

class GroupBuyFooterRunnable implements Runnable {
    
    final GroupBuyListCallback callback;
    final int tabIndex;

    GroupBuyFooterRunnable(GroupBuyListCallback listCallback, int idx) {
        callback = listCallback;
        tabIndex = idx;
    }

    @Override
    public void run() {
        callback.activity.listViews[tabIndex].addFooterView(callback.activity.footerViews[tabIndex]);
    }
}
