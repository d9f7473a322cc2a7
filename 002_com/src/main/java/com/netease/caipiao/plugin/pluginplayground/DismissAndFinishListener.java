/*
 * Closes the activity's popup window when one exists and is showing, then finishes the activity in
 * every case.
 */
package com.netease.caipiao.plugin.pluginplayground;

import android.view.View;

class DismissAndFinishListener implements View.OnClickListener{
    final BaseActivity activity;
    DismissAndFinishListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Both checks keep dismiss from running on an absent or already hidden popup.
        if (activity.popupWindow != null && activity.popupWindow.isShowing()) {
            activity.popupWindow.dismiss();
        }
        activity.finish();
    }
}
