/*
 * Dialog button handler that inserts the given BetItem into BallsListActivity's bets, refreshes
 * the adapter, recomputes the total and clears dialogShown so another dialog may open.
 */
package com.netease.caipiao.common.activities;

import android.content.DialogInterface;

import com.netease.caipiao.common.types.bet.BetItem;

class BallsAddItemListener implements DialogInterface.OnClickListener {

    private final BallsListActivity activity;
    private final BetItem item;

    BallsAddItemListener(BallsListActivity activity, BetItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Index 0 puts the added item at the top of the list.
        activity.bets.add(0, item);
        activity.adapter.refresh();
        activity.updateTotal();
        activity.dialogShown = false;
    }
}
