/*
 * Retry button handler that re-runs the item click for longClickPosition with a null view.
 */
package com.netease.caipiao.common.activities;

import android.content.DialogInterface;

class BetConfirmRetryClickListener implements DialogInterface.OnClickListener {
    final BetConfirmActivity activity;

    BetConfirmRetryClickListener(BetConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        activity.onItemClick2(null, activity.longClickPosition);
    }
}
