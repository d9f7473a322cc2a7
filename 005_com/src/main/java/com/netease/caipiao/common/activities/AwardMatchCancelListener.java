/*
 * Cancel handler that dismisses AwardMatchActivity's dialog 1 without applying anything, while
 * AwardMatchSelectListener picks a period first.
 */
package com.netease.caipiao.common.activities;

import android.view.View;

class AwardMatchCancelListener implements View.OnClickListener {
    
    private final AwardMatchActivity activity;

    AwardMatchCancelListener(AwardMatchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dismissDialog(1);
    }
}
