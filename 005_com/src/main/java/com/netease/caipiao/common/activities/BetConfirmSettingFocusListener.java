/*
 * Focus handler that refreshes the setting panels when its view gains focus and hides panel 4 for
 * "ssq" and "dlt" when focus is lost.
 */
package com.netease.caipiao.common.activities;

import android.view.View;

import com.netease.caipiao.R;

class BetConfirmSettingFocusListener implements View.OnFocusChangeListener {
    final BetConfirmActivity activity;

    BetConfirmSettingFocusListener(BetConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            activity.refreshSettingPanels();
            return;
        }
        if ("ssq".equals(activity.gameEn) || "dlt".equals(activity.gameEn)) {
            activity.findViewById(R.id.setting_4).setVisibility(View.GONE);
        }
    }
}
