/*
 * Click handler that shows dialog 5 of FollowActivity through its showDialog call, whatever view
 * was clicked.
 */
package com.netease.caipiao.common.activities;

import android.view.View;

class FollowShowDialogClickListener implements View.OnClickListener {
    final FollowActivity activity;

    FollowShowDialogClickListener(FollowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showDialog(5);
    }
}
