package com.netease.caipiao.common.activities;

import android.view.View;

class SecondPresetClickListener implements View.OnClickListener{

    final BetConfirmActivity activity;

    SecondPresetClickListener(BetConfirmActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.usesFirstPresets()) {
            activity.periodEdit.setText("" + activity.firstPeriodPresets[1]);
        } else if (activity.usesSecondPresets()) {
            activity.periodEdit.setText("" + activity.secondPeriodPresets[1]);
        }
        activity.periodEdit.setSelection(activity.periodEdit.length());
        activity.presetButton1.setChecked(false);
        activity.presetButton2.setChecked(true);
        activity.presetButton3.setChecked(false);
    }
}
