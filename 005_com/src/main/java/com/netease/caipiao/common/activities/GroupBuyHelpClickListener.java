/*
 * Click handler that opens the group-buy help screen from GroupBuyActivity and then calls the
 * activity's updateTitle after starting it.
 */
package com.netease.caipiao.common.activities;

import android.view.View;

class GroupBuyHelpClickListener implements View.OnClickListener {
    final GroupBuyActivity activity;

    GroupBuyHelpClickListener(GroupBuyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        HelpActivity.openGroupBuyHelp(activity);
        activity.updateTitle();
    }
}
