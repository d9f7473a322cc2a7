/*
 * Shows the app's channel and build number in a toast once the view it is attached to is tapped
 * three times quickly. Tap timing is kept in the activity's lastTapTime and tapCount fields.
 */
package com.netease.caipiao.common.activities;

import android.view.View;
import android.widget.Toast;

import com.netease.caipiao.common.info.AppInfo;
import com.netease.caipiao.common.context.AppState;

class AboutVersionClickListener implements View.OnClickListener {
    final AboutActivity activity;

    AboutVersionClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        long now = System.currentTimeMillis();
        if (activity.lastTapTime == 0) {
            activity.lastTapTime = now;
            activity.tapCount = 0;
        } else if (now - activity.lastTapTime < activity.tapThreshold) {
            activity.tapCount++;
            if (activity.tapCount > 1) {
                Toast.makeText(activity, AppInfo.getMetaChannel() + "_ build_" + AppState.getInstance().getAppConfig().getBuildNumber(), Toast.LENGTH_SHORT).show();
                activity.tapCount = 0;
                activity.lastTapTime = 0;
            }
        } else {
            activity.lastTapTime = 0;
            activity.tapCount = 0;
        }
    }
}
