/*
 * Cancel handler that dismisses AwardMatchActivity's dialog 2 without changing the date, while
 * AwardMatchDateListener applies the picker's date first.
 */
package com.netease.caipiao.common.activities;

import android.view.View;

class AwardMatchDateCancelListener implements View.OnClickListener {
    
    private final AwardMatchActivity activity;

    AwardMatchDateCancelListener(AwardMatchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dismissDialog(2);
    }
}
