/*
 * Dialog button handler that does nothing, so pressing its button only lets the dialog close.
 */
package com.netease.caipiao.common.activities;

import android.content.DialogInterface;

class UserInfoNoopListener implements DialogInterface.OnClickListener {

    final UserInfoActivity activity;

    UserInfoNoopListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }

}
