/*
 * Same click effect as RestartBetConfirmListener: calls updateTitle on the SmartFollowBetActivity,
 * then reports smartFollowEvents entry 2 under "smart_follow" via eventReporter.
 */
package com.netease.caipiao.szc.activities;

import android.content.DialogInterface;

class RestartBetDialogListener implements DialogInterface.OnClickListener {
    
    final SmartFollowBetActivity activity;
    
    RestartBetDialogListener(SmartFollowBetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.updateTitle();
        SmartFollowBetActivity.eventReporter.addEvent("smart_follow", SmartFollowBetActivity.smartFollowEvents[2]);
    }

}
