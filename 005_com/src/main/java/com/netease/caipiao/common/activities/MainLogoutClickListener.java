/*
 * Dialog button handler that logs the user out, persists the cleared session, reapplies the Cs50
 * setting and finishes the activity.
 */
package com.netease.caipiao.common.activities;

import android.content.DialogInterface;

import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.context.Lottery;
import com.netease.caipiao.common.context.LotteryState;
import com.netease.caipiao.common.types.UserSession;

class MainLogoutClickListener implements DialogInterface.OnClickListener {

    final MainActivity activity;

    MainLogoutClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        UserSession userSession = AppState.getInstance().getUserSession();
        // State 0 and a null id clear the session; saveSession persists that before the setting is
        // reapplied.
        userSession.setState(0);
        userSession.setId(null);
        ((Lottery) activity.getApplication()).saveSession();
        LotteryState.getInstance().applyCs50Setting();
        activity.finish();
    }

}
