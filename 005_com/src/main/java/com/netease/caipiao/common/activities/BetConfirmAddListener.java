/*
 * Dialog button handler that adds a bet item on the confirm screen, records the event, refreshes
 * the list and totals, and clears dialogShown.
 */
package com.netease.caipiao.common.activities;

import android.content.DialogInterface;

import com.netease.caipiao.common.types.bet.BetItem;

class BetConfirmAddListener implements DialogInterface.OnClickListener {
    final BetConfirmActivity activity;
    final BetItem item;

    BetConfirmAddListener(BetConfirmActivity activity, BetItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        activity.eventTracker.addEvent("bets_confirmed", (CharSequence) activity.eventTagBets[0]);
        // In sfcMode the list holds only one item, so the new item replaces the list's contents
        // and becomes sfcBetItem, which is bound to the view.
        if (activity.sfcMode) {
            activity.betItems.clear();
            activity.betItems.add(this.item);
            activity.sfcBetItem = (BetItem) activity.betItems.get(0);
            activity.bindSfcItem(activity.sfcBetItem);
        } else {
            // Otherwise the item is inserted at index 0, so it appears at the top of the list.
            activity.betItems.add(0, this.item);
        }
        activity.adapter.refresh();
        activity.refreshTotals();
        // The list and totals are redrawn first; then the keyboard is hidden and dialogShown is
        // cleared to end the dialog flow.
        activity.hideKeybord(true);
        activity.dialogShown = false;
    }
}
