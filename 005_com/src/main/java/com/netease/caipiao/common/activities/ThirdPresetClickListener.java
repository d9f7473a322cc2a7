package com.netease.caipiao.common.activities;

import android.view.View;

class ThirdPresetClickListener implements View.OnClickListener{

    final BetConfirmActivity activity;

    ThirdPresetClickListener(BetConfirmActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.usesFirstPresets()) {
            activity.periodEdit.setText("" + activity.firstPeriodPresets[2]);
        } else if (activity.usesSecondPresets()) {
            activity.periodEdit.setText("" + activity.secondPeriodPresets[2]);
        }
        activity.periodEdit.setSelection(activity.periodEdit.length());
        activity.presetButton1.setChecked(false);
        activity.presetButton2.setChecked(false);
        activity.presetButton3.setChecked(true);
    }
}
