/*
 * Click handler that opens the order's image jump url through the app-wide UI bus from AppState,
 * passing null as the second argument.
 */
package com.netease.caipiao.common.activities;

import android.view.View;

import com.netease.caipiao.common.context.AppState;

class FollowImageClickListener implements View.OnClickListener {
    final FollowActivity activity;

    FollowImageClickListener(FollowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AppState.getInstance().getUiBus().openUri(activity.order.getImageJumpUrl(), null);
    }
}
