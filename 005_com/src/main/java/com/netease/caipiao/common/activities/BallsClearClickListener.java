/*
 * Handles the confirm button of a clear dialog. It empties the activity's bet list and its
 * adapter, redraws the list, then recomputes the total.
 */
package com.netease.caipiao.common.activities;

import android.content.DialogInterface;

import com.netease.caipiao.common.adapter.BetNumbersAdapter;

class BallsClearClickListener implements DialogInterface.OnClickListener {
    final BallsListActivity activity;

    BallsClearClickListener(BallsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        activity.bets.clear();
        activity.adapter.clearItems();
        // A BetNumbersAdapter is handed the now-empty bets list again, so it shares the same list
        // object as the activity.
        if (activity.adapter instanceof BetNumbersAdapter) {
            ((BetNumbersAdapter) activity.adapter).setItems(activity.bets);
        }
        if (activity.adapter != null) {
            activity.adapter.refresh();
        }
        // updateTotal runs after the list is emptied, so the total it recomputes reflects zero
        // bets.
        activity.updateTotal();
    }
}
