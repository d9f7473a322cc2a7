package com.netease.caipiao.common.activities;

import android.view.View;

class UserInfoConfirmListener implements View.OnClickListener {

    final UserInfoActivity activity;

    UserInfoConfirmListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    /**
     * missingInfoText returns null when the page may close. Any other string is shown as an exit
     * warning.
     */
    public void onClick(View v) {
        String warning = activity.missingInfoText();
        if (warning == null) {
            activity.finish();
        } else {
            activity.showExitWarning(warning);
        }
    }
}
