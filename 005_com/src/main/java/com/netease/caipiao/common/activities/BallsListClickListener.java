/*
 * Forwards every click to BallsListActivity.onClick with the same view, so the activity's own
 * handling decides what happens.
 */
package com.netease.caipiao.common.activities;

import android.view.View;

class BallsListClickListener implements View.OnClickListener {

    private final BallsListActivity activity;
    
    BallsListClickListener(BallsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onClick(v);
    }
}
