/*
 * Dialog button listener that asks the SmartFollowBetActivity to remove its managed dialog with id
 * 2, so a later show builds that dialog again instead of reusing it.
 */
package com.netease.caipiao.szc.activities;

import android.content.DialogInterface;

class RemoveDialogListener implements DialogInterface.OnClickListener {
    
    final SmartFollowBetActivity activity;
    
    RemoveDialogListener(SmartFollowBetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.removeDialog(2);
    }

}
