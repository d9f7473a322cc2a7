/*
 * Data-set observer that refreshes the activity's total text whenever an adapter it is registered
 * with reports a change.
 */
package com.netease.caipiao.jjc.activities;

import android.database.DataSetObserver;

class MatchDataObserver extends DataSetObserver {
    final MatchBetActivity activity;

    MatchDataObserver(MatchBetActivity activity) {
        this.activity = activity;
    }

    public void onChanged() {
        this.activity.updateTotalText();
    }
}
