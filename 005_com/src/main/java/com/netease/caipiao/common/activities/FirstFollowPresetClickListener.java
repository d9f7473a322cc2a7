package com.netease.caipiao.common.activities;

import android.view.View;

class FirstFollowPresetClickListener implements View.OnClickListener{

    final BetConfirmActivity activity;
    FirstFollowPresetClickListener(BetConfirmActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.usesFirstPresets()) {
            activity.timesEdit.setText("" + activity.timesPresets[0]);
        } else if (activity.usesSecondPresets()) {
            activity.timesEdit.setText("" + activity.timesPresets[0]);
        }
        activity.timesEdit.setSelection(activity.timesEdit.length());
        activity.presetButton1.setChecked(true);
        activity.presetButton2.setChecked(false);
        activity.presetButton3.setChecked(false);
    }
}
