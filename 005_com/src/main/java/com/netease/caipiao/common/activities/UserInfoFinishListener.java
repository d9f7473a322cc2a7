/*
 * Dialog button handler that closes the user-info page. The button index is ignored, so any button
 * it is attached to finishes the page.
 */
package com.netease.caipiao.common.activities;

import android.content.DialogInterface;

class UserInfoFinishListener implements DialogInterface.OnClickListener {

    final UserInfoActivity activity;

    UserInfoFinishListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
