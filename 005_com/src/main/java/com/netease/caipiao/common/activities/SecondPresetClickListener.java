/*
 * Writes the second follow preset into the follow-count field and checks only the second of the
 * three preset boxes.
 */
package com.netease.caipiao.common.activities;

import android.view.View;

class SecondPresetClickListener implements View.OnClickListener{

    final BetConfirmActivity activity;

    SecondPresetClickListener(BetConfirmActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Follow presets come from followOptions and times presets from followOptions2; if neither
        // mode is supported the text stays as it was, but the boxes still update.
        if (activity.supportsFollowPresets()) {
            activity.followEdit.setText("" + activity.followOptions[1]);
        } else if (activity.supportsTimesPresets()) {
            activity.followEdit.setText("" + activity.followOptions2[1]);
        }
        // Puts the cursor at the end of whatever text the field now holds.
        activity.followEdit.setSelection(activity.followEdit.length());
        activity.set1.setChecked(false);
        activity.set2.setChecked(true);
        activity.set3.setChecked(false);
    }
}
