/*
 * Opens the user-info help page through the UI bus and passes the localized help title in a Bundle
 * under the key "title".
 */
package com.netease.caipiao.common.activities;

import android.os.Bundle;
import android.view.View;

import com.netease.caipiao.R;
import com.netease.caipiao.common.context.AppState;

class UserInfoHelpListener implements View.OnClickListener {

    final UserInfoActivity activity;

    UserInfoHelpListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        Bundle extra = new Bundle();
        // The title is read from resources at click time, so it follows the current locale.
        extra.putString("title", activity.getResources().getString(R.string.user_info_help_title));
        AppState.getInstance().getUiBus().openUri("http://static.lottery.example/swdp/game_rule/info_help.html", extra);
    }

}
