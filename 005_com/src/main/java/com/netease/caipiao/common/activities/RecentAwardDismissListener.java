/*
 * Dismiss listener that finishes the recent-award activity whenever its dialog is dismissed,
 * however the dismissal happens, so closing the dialog also closes the screen.
 */
package com.netease.caipiao.common.activities;

import android.content.DialogInterface;

class RecentAwardDismissListener implements
        android.content.DialogInterface.OnDismissListener {

    final RecentAwardAcivity activity;
    
    RecentAwardDismissListener(RecentAwardAcivity activity) {
        this.activity = activity;
    }
    
    /* (non-Javadoc)
     * @see android.content.DialogInterface.OnDismissListener#onDismiss(android.content.DialogInterface)
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.finish();
    }

}
