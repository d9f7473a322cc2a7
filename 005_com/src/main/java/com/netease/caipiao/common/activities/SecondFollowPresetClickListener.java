package com.netease.caipiao.common.activities;

import android.view.View;

class SecondFollowPresetClickListener implements View.OnClickListener{

    final BetConfirmActivity activity;

    SecondFollowPresetClickListener(BetConfirmActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.usesFirstPresets()) {
            activity.timesEdit.setText("" + activity.timesPresets[1]);
        } else if (activity.usesSecondPresets()) {
            activity.timesEdit.setText("" + activity.timesPresets[1]);
        }
        activity.timesEdit.setSelection(activity.timesEdit.length());
        activity.presetButton1.setChecked(false);
        activity.presetButton2.setChecked(true);
        activity.presetButton3.setChecked(false);
    }
}
