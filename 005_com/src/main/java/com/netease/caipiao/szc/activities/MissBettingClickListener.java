/*
 * Sends any click on its view to MissBettingNewActivity.handleBack, so the view acts as the
 * screen's back action.
 */
package com.netease.caipiao.szc.activities;

import android.view.View;

class MissBettingClickListener implements View.OnClickListener {
    
    final MissBettingNewActivity activity;
    
    MissBettingClickListener(MissBettingNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.handleBack();
    }
}
