/*
 * Click handler for the hall's activity button. A logged-in user goes straight to the activity
 * centre, and any other user goes to login. On both paths it then stores the current activity
 * begin-end time under hasNewActivity in the application settings and switches the button to the
 * activity_bt image.
 */
package com.netease.caipiao.common.activities;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.netease.caipiao.R;
import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.context.Lottery;

class HallActivityClickListener implements View.OnClickListener {

    final HallNewActivity activity;
    final ImageView view;

    HallActivityClickListener(HallNewActivity activity, ImageView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // Logged-out users go to login, and pendingSessionCheck is set for when they return.
        if (!AppState.getInstance().getUserSession().isLoggedIn()) {
            Intent intent = new Intent(activity, LoginActivity.class);
            activity.startActivity(intent);
            activity.pendingSessionCheck = true;
        } else {
            activity.openActivityCenter();
        }
        ((Lottery) activity.getApplication()).getSettings().put(
                "hasNewActivity",
                AppState.getInstance().getActivityBeginEndTime());
        view.setImageResource(R.drawable.activity_bt);
    }
}
