/*
 * Writes the third entry of timesOptions2 into the times field and checks only the third of the
 * three preset boxes.
 */
package com.netease.caipiao.common.activities;

import android.view.View;

class ThirdFollowPresetClickListener implements View.OnClickListener{

    final BetConfirmActivity activity;

    ThirdFollowPresetClickListener(BetConfirmActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The value is written when either preset mode is supported; otherwise the text is left as
        // it was, while the checks below still change.
        if (activity.supportsFollowPresets()) {
            activity.timesEdit.setText("" + activity.timesOptions2[2]);
        } else if (activity.supportsTimesPresets()) {
            activity.timesEdit.setText("" + activity.timesOptions2[2]);
        }
        // Puts the cursor after the field's current text.
        activity.timesEdit.setSelection(activity.timesEdit.length());
        activity.set1.setChecked(false);
        activity.set2.setChecked(false);
        activity.set3.setChecked(true);
    }
}
