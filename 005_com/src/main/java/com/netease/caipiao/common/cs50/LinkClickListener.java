/*
 * On click, opens the linkUrl intent extra through the UI bus, sends the luckbuy broadcast when
 * fromMyLuckbuy is set, and finishes the activity. With no linkUrl the click does nothing.
 */
package com.netease.caipiao.common.cs50;

import android.text.TextUtils;
import android.view.View;

import com.netease.caipiao.common.context.AppState;

class LinkClickListener implements View.OnClickListener {
    final CS50HomeActivity activity;

    LinkClickListener(CS50HomeActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View view) {
        String linkUrl = activity.getIntent().getStringExtra("linkUrl");
        if (!TextUtils.isEmpty(linkUrl)) {
            AppState.getInstance().getUiBus().openUri(linkUrl, null);
            if (activity.fromMyLuckbuy) {
                activity.sendLuckbuyBroadcast();
            }
            activity.finish();
        }
    }
}
