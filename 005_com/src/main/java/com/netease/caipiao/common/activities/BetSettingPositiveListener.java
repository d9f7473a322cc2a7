/*
 * Dialog button listener that calls cancelAndFinish on its BetSettingActivity and ignores which
 * button was pressed.
 */
package com.netease.caipiao.common.activities;

import android.content.DialogInterface;

class BetSettingPositiveListener implements DialogInterface.OnClickListener{

    final BetSettingActivity activity;

    BetSettingPositiveListener(BetSettingActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.cancelAndFinish();
    }
}
