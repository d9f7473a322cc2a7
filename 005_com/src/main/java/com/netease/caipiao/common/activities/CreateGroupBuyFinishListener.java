package com.netease.caipiao.common.activities;

import android.content.DialogInterface;

/**
 * Dialog button handler that closes the group-buy creation page by calling finish, whichever
 * button was pressed.
 */
class CreateGroupBuyFinishListener implements DialogInterface.OnClickListener {
    
    final CreateGroupBuyActivity activity;
    
    CreateGroupBuyFinishListener(CreateGroupBuyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
