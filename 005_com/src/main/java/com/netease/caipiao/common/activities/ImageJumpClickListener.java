/*
 * Click handler that opens the group order's image jump URL through the app's UI bus with no extra
 * bundle, reading groupOrder at the moment of the click.
 */
package com.netease.caipiao.common.activities;

import android.view.View;

import com.netease.caipiao.common.context.AppState;

class ImageJumpClickListener implements View.OnClickListener {

    final GroupOrderDetailActivity activity;

    ImageJumpClickListener(GroupOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AppState.getInstance().getUiBus()
                .openUri(activity.groupOrder.getImageJumpUrl(), null);
    }

}
