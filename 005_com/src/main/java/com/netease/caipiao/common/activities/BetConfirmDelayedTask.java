package com.netease.caipiao.common.activities;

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
        // Exceptions are only printed, so a failure in this delayed task never propagates.
        try {
            // Index -1 hides the open setting panels, and -2 reopens the panel for whichever input
            // holds focus. Any other index does nothing.
            if (this.index == -1) {
                if ("ssq".equals(parent.activity.gameEn) || "dlt".equals(parent.activity.gameEn)) {
                    parent.activity.findViewById(R.id.setting_4).setVisibility(8);
                }
                if (parent.activity.isMultiPlayMode() || parent.activity.isSpecialMode()) {
                    parent.activity.findViewById(R.id.setting_3).setVisibility(8);
                }
                if (parent.activity.settingOne) {
                    parent.activity.findViewById(R.id.setting_1).setVisibility(8);
                }
            } else if (this.index == -2) {
                if (parent.activity.timesInput.hasFocus()) {
                    parent.activity.onFocusSetting4();
                } else if (parent.activity.amountInput.hasFocus()) {
                    parent.activity.onFocusSetting3();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
