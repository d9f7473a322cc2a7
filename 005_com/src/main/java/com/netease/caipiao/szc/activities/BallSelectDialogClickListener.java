/*
 * Turns a choice in a selection dialog into that many random bets for the current game and rule,
 * and passes them to the activity's bet confirmation. The dialog is dismissed first in every case.
 * The SelectorView index becomes a count by adding one, so the first entry gives one bet.
 */
package com.netease.caipiao.szc.activities;

import android.view.View;

import com.netease.caipiao.common.types.bet.BetItem;
import com.netease.caipiao.common.util.AwardDisplayUtil;
import com.netease.caipiao.common.widget.CustomAlertDialog;
import com.netease.caipiao.common.widget.SelectorView;

import java.util.ArrayList;

class BallSelectDialogClickListener implements View.OnClickListener {
    final BettingActivity activity;
    final CustomAlertDialog dialog;
    final SelectorView selector;
    final CharSequence[] items;

    BallSelectDialogClickListener(BettingActivity activity, CustomAlertDialog dialog, SelectorView selector, CharSequence[] items) {
        this.activity = activity;
        this.dialog = dialog;
        this.selector = selector;
        this.items = items;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        int i = selector.getSelection();
        // An index outside the items array only closes the dialog; no bets are created.
        if (i >= 0 && i < items.length) {
            ArrayList<BetItem> bets = AwardDisplayUtil.createRandomBets(
                    i + 1, activity.betItem.getGameEn(), activity.betItem.getRuleCode());
            activity.startBetConfirm(bets);
        }
    }
}
