/*
 * Retry button handler that re-runs the activity's item click for selectedIndex, passing a null
 * view.
 */
package com.netease.caipiao.common.activities;

import android.content.DialogInterface;

class BallsRetryClickListener implements DialogInterface.OnClickListener {
    final BallsListActivity activity;

    BallsRetryClickListener(BallsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        activity.onItemClick2(null, activity.selectedIndex);
    }
}
