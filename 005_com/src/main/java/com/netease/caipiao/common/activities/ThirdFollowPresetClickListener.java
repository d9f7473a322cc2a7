package com.netease.caipiao.common.activities;

import android.view.View;

class ThirdFollowPresetClickListener implements View.OnClickListener{

    final BetConfirmActivity activity;

    ThirdFollowPresetClickListener(BetConfirmActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.usesFirstPresets()) {
            activity.timesEdit.setText("" + activity.timesPresets[2]);
        } else if (activity.usesSecondPresets()) {
            activity.timesEdit.setText("" + activity.timesPresets[2]);
        }
        activity.timesEdit.setSelection(activity.timesEdit.length());
        activity.presetButton1.setChecked(false);
        activity.presetButton2.setChecked(false);
        activity.presetButton3.setChecked(true);
    }
}
