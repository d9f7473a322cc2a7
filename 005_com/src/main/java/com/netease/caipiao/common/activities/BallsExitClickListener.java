/*
 * Dialog button handler that records an exit event using the third event tag and then finishes the
 * balls-list activity.
 */
package com.netease.caipiao.common.activities;

import android.content.DialogInterface;

class BallsExitClickListener implements DialogInterface.OnClickListener {
    final BallsListActivity activity;

    BallsExitClickListener(BallsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        activity.eventTracker.addEvent("balls_list", (CharSequence) activity.eventTags[2]);
        activity.finish();
    }
}
