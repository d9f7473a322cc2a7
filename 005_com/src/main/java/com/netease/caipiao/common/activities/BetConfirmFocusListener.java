/*
 * Focus handler that shows the follow presets when its view gains focus and hides setting panels 3
 * and 1 when it loses focus. The delayed task uses the same hide steps.
 */
package com.netease.caipiao.common.activities;

import android.view.View;

import com.netease.caipiao.R;

class BetConfirmFocusListener implements View.OnFocusChangeListener {
    final BetConfirmActivity activity;

    BetConfirmFocusListener(BetConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            activity.setupFollowPresets();
            return;
        }
        if (activity.supportsFollowPresets() || activity.supportsTimesPresets()) {
            activity.findViewById(R.id.setting_3).setVisibility(View.GONE);
        }
        if (activity.followEnabled) {
            activity.findViewById(R.id.setting_1).setVisibility(View.GONE);
        }
    }
}
