/*
 * Click handler that reads the selection index from the activity's selectorView at click time,
 * passes it to selectPeriod, and then dismisses dialog 1.
 */
package com.netease.caipiao.common.activities;

import android.view.View;

class AwardMatchSelectListener implements View.OnClickListener {
    
    private final AwardMatchActivity activity;
    
    AwardMatchSelectListener(AwardMatchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int position = activity.selectorView.getSelection();
        activity.selectPeriod(position);
        activity.dismissDialog(1);
    }
}
