/*
 * Dialog click handler that empties the bet list, adapter items, paired matches and sports
 * selections of BetConfirmActivity, then recomputes totals and award text.
 */
package com.netease.caipiao.common.activities;

import android.content.DialogInterface;

import com.netease.caipiao.common.adapter.BetNumbersAdapter;

class ClearBetsDialogListener implements DialogInterface.OnClickListener{

    final BetConfirmActivity activity;

    ClearBetsDialogListener(BetConfirmActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Records an analytics event tagged with eventTagBets[8] before anything is cleared.
        activity.eventTracker.addEvent("bets_confirmed", (CharSequence) activity.eventTagBets[8]);
        activity.betItems.clear();
        activity.adapter.clearItems();
        // After clearItems, a BetNumbersAdapter is also handed the now-empty betItems list through
        // setItems.
        if (activity.adapter instanceof BetNumbersAdapter) {
            ((BetNumbersAdapter) activity.adapter).setItems(activity.betItems);
        }
        // pairedMatches and sportsBetItem can each be null, so each is checked; clearing the
        // sports item also clears the checks in both sports adapters.
        if (activity.pairedMatches != null) {
            activity.pairedMatches.clear();
        }
        if (activity.sportsBetItem != null) {
            activity.sportsBetItem.clear();
            activity.freeAdapter.clearChecked();
            activity.compositeAdapter.clearChecked();
        }
        if (activity.adapter != null) {
            activity.adapter.refresh();
        }
        activity.refreshTotals();
        // Passes true here, unlike the false used after field edits.
        activity.refreshAwardText(true);
    }
}
