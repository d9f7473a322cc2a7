/*
 * Adapter data observer that has the confirm screen refresh whenever its data set changes.
 */
package com.netease.caipiao.common.activities;

import android.database.DataSetObserver;

class BetConfirmDataObserver extends DataSetObserver {
    final BetConfirmActivity activity;

    BetConfirmDataObserver(BetConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged() {
        activity.refreshAfterChange();
    }
}
