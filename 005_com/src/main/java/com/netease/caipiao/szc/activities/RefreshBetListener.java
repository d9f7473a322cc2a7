/*
 * Dialog button listener whose click calls SmartFollowBetActivity.checkLoginAndPay; the dialog and
 * the button index are not used here.
 */
package com.netease.caipiao.szc.activities;

import android.content.DialogInterface;

class RefreshBetListener implements DialogInterface.OnClickListener {
    
    final SmartFollowBetActivity activity;
    
    RefreshBetListener(SmartFollowBetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.checkLoginAndPay();
    }

}
