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
        activity.eventTracker.addEvent("bets_confirmed", (CharSequence) activity.eventLabels[8]);
        activity.betItems.clear();
        activity.betAdapter.clearChoices();
        if (activity.betAdapter instanceof BetNumbersAdapter) {
            ((BetNumbersAdapter) activity.betAdapter).setBets(activity.betItems);
        }
        if (activity.extraBetItems != null) {
            activity.extraBetItems.clear();
        }
        if (activity.matchBet != null) {
            activity.matchBet.clear();
            activity.firstSelector.reset();
            activity.secondSelector.reset();
        }
        if (activity.betAdapter != null) {
            activity.betAdapter.refresh();
        }
        activity.updateBetSummary();
        activity.updateConfirmState(true);
    }
}
