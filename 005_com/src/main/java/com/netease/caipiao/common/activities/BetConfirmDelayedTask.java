/*
 * Runnable posted by BetConfirmItemListener. Index -1 hides the open setting panels, and index -2
 * refreshes the panel for whichever edit field has focus. Other indices do nothing, and any
 * exception is printed rather than thrown.
 */
package com.netease.caipiao.common.activities;

import android.view.View;

import com.netease.caipiao.R;

class BetConfirmDelayedTask implements Runnable {
    final BetConfirmItemListener parent;
    final int index;

    BetConfirmDelayedTask(BetConfirmItemListener parent, int index) {
        this.parent = parent;
        this.index = index;
    }

    @Override
    public void run() {
        try {
            if (this.index == -1) {
                // Panel 4 is hidden only for "ssq" and "dlt", panel 3 when either preset type is
                // supported, and panel 1 when follow is enabled.
                if ("ssq".equals(parent.activity.gameEn) || "dlt".equals(parent.activity.gameEn)) {
                    parent.activity.findViewById(R.id.setting_4).setVisibility(View.GONE);
                }
                if (parent.activity.supportsFollowPresets() || parent.activity.supportsTimesPresets()) {
                    parent.activity.findViewById(R.id.setting_3).setVisibility(View.GONE);
                }
                if (parent.activity.followEnabled) {
                    parent.activity.findViewById(R.id.setting_1).setVisibility(View.GONE);
                }
            } else if (this.index == -2) {
                // The times field is checked first, so if it has focus the follow presets are not
                // rebuilt.
                if (parent.activity.timesEdit.hasFocus()) {
                    parent.activity.refreshSettingPanels();
                } else if (parent.activity.followEdit.hasFocus()) {
                    parent.activity.setupFollowPresets();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
