/*
 * Back-button handler for BaseActivity that closes any open popup and then finishes the activity.
 */
package com.netease.caipiao.common.activities;

import android.view.View;

class BaseActivityBackClickListener implements View.OnClickListener {
    final BaseActivity activity;

    BaseActivityBackClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The popup is dismissed first, so it is not left attached to a finishing activity's
        // window.
        if (activity.popupWindow != null && activity.popupWindow.isShowing()) {
            activity.popupWindow.dismiss();
        }
        activity.finish();
    }
}
