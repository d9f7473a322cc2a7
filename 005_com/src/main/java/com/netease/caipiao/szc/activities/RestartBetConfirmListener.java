/*
 * Dialog button listener that refreshes the SmartFollowBetActivity title through updateTitle and
 * then logs entry 2 of smartFollowEvents under "smart_follow" through the shared eventReporter.
 */
package com.netease.caipiao.szc.activities;

import android.content.DialogInterface;

class RestartBetConfirmListener implements DialogInterface.OnClickListener {
    
    final SmartFollowBetActivity activity;
    
    RestartBetConfirmListener(SmartFollowBetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.updateTitle();
        SmartFollowBetActivity.eventReporter.addEvent("smart_follow", SmartFollowBetActivity.smartFollowEvents[2]);
    }

}
