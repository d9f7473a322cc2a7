/*
 * Dialog button listener that finishes the SmartFollowBetActivity for any button index; the dialog
 * itself is not dismissed here.
 */
package com.netease.caipiao.szc.activities;

import android.content.DialogInterface;

class CloseBetListener implements DialogInterface.OnClickListener {
    
    final SmartFollowBetActivity activity;
    
    CloseBetListener(SmartFollowBetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }

}
