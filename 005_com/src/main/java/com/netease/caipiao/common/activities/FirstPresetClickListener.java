package com.netease.caipiao.common.activities;

import android.view.View;

class FirstPresetClickListener implements View.OnClickListener{

    final BetConfirmActivity activity;

    FirstPresetClickListener(BetConfirmActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.usesFirstPresets()) {
            activity.periodEdit.setText("" + activity.firstPeriodPresets[0]);
        } else if (activity.usesSecondPresets()) {
            activity.periodEdit.setText("" + activity.secondPeriodPresets[0]);
        }
        activity.periodEdit.setSelection(activity.periodEdit.length());
        activity.presetButton1.setChecked(true);
        activity.presetButton2.setChecked(false);
        activity.presetButton3.setChecked(false);
    }
}
