/*
 * On any dialog button click, updates the SmartFollowBetActivity title and records
 * smartFollowEvents entry 2 in the "smart_follow" category, as the other two restart listeners do.
 */
package com.netease.caipiao.szc.activities;

import android.content.DialogInterface;

class RestartBetPromptListener implements DialogInterface.OnClickListener {
    
    final SmartFollowBetActivity activity;
    
    RestartBetPromptListener(SmartFollowBetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.updateTitle();
        SmartFollowBetActivity.eventReporter.addEvent("smart_follow", SmartFollowBetActivity.smartFollowEvents[2]);
    }

}
