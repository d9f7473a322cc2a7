/*
 * Click handler that records a group_buy tracking event with the initiate label, then opens
 * betting from GroupBuyActivity and updates the title, in that order.
 */
package com.netease.caipiao.common.activities;

import android.view.View;

import com.netease.caipiao.R;

class GroupBuyInitiateClickListener implements View.OnClickListener {
    final GroupBuyActivity activity;

    GroupBuyInitiateClickListener(GroupBuyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.eventTracker.addEvent("group_buy", activity.getResources().getString(R.string.groupbuy_event_initiate));
        activity.openBetting();
        activity.updateTitle();
    }
}
