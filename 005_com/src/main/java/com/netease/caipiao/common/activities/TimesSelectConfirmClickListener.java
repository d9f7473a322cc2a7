/*
 * Applies the multiple picked in the times selector dialog to BetConfirmActivity.
 */
package com.netease.caipiao.common.activities;

import android.view.View;
import android.widget.Button;

import com.netease.caipiao.R;
import com.netease.caipiao.common.widget.CustomAlertDialog;

class TimesSelectConfirmClickListener implements View.OnClickListener{

    final BetConfirmActivity activity;
    final CustomAlertDialog dialog;

    TimesSelectConfirmClickListener(BetConfirmActivity activity, CustomAlertDialog dialog){
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        final int index = activity.timesSelector.getSelection();
        // The selection indexes timesOptions directly with no range check, so it must lie within
        // the array.
        activity.betTimes = activity.timesOptions[index];
        dialog.dismiss();
        // The kl8_bet_times button shows the chosen multiple, and then totals and award text are
        // recomputed from betTimes.
        Button btnTime = (Button) activity.findViewById(R.id.kl8_bet_times);
        btnTime.setText("" + activity.betTimes);
        activity.refreshTotals();
        activity.refreshAwardText(false);
    }
}
