/*
 * Runnable that shows GroupBuyActivity's reference popup and then saves ever_show_groupbuy_search
 * as true in the application's settings.
 */
package com.netease.caipiao.common.activities;

import com.netease.caipiao.common.context.Lottery;

class GroupBuyGuideRunnable implements Runnable {
    final GroupBuyActivity activity;

    GroupBuyGuideRunnable(GroupBuyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showReferencePopup();
        ((Lottery) activity.getApplication()).getSettings().putBoolean("ever_show_groupbuy_search", true);
    }
}
