/*
 * Click handler that logs a group_buy tracking event with the search label, starts
 * GroupBuySearchActivity and then calls updateTitle on GroupBuyActivity; the event is recorded
 * before the screen opens.
 */
package com.netease.caipiao.common.activities;

import android.content.Intent;
import android.view.View;

import com.netease.caipiao.R;

class GroupBuySearchClickListener implements View.OnClickListener {
    final GroupBuyActivity activity;

    GroupBuySearchClickListener(GroupBuyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.eventTracker.addEvent("group_buy", activity.getResources().getString(R.string.groupbuy_event_search));
        Intent i = new Intent(activity, GroupBuySearchActivity.class);
        activity.startActivity(i);
        activity.updateTitle();
    }
}
