/*
 * Writes the first entry of timesOptions2 into the times field and checks only the first of the
 * three preset boxes.
 */
package com.netease.caipiao.common.activities;

import android.view.View;

class FirstFollowPresetClickListener implements View.OnClickListener{

    final BetConfirmActivity activity;
    FirstFollowPresetClickListener(BetConfirmActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The value is written when either preset mode is supported; otherwise the text is left as
        // it was, while the checks below still change.
        if (activity.supportsFollowPresets()) {
            activity.timesEdit.setText("" + activity.timesOptions2[0]);
        } else if (activity.supportsTimesPresets()) {
            activity.timesEdit.setText("" + activity.timesOptions2[0]);
        }
        // Puts the cursor after the field's current text.
        activity.timesEdit.setSelection(activity.timesEdit.length());
        activity.set1.setChecked(true);
        activity.set2.setChecked(false);
        activity.set3.setChecked(false);
    }
}
