/*
 * Dialog button listener for BetSettingActivity that calls confirmBet whenever it is clicked,
 * whatever the button index.
 */
package com.netease.caipiao.common.activities;

import android.content.DialogInterface;

class BetSettingNegativeListener implements DialogInterface.OnClickListener{

    final BetSettingActivity activity;

    BetSettingNegativeListener(BetSettingActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.confirmBet();
    }
}
