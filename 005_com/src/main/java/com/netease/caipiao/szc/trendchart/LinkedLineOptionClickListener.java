/*
 * Keeps the two linked-line option buttons mutually exclusive: a click on a view tagged 0 checks
 * the first and unchecks the second, and tag 1 does the reverse.
 */
package com.netease.caipiao.szc.trendchart;

import android.view.View;

class LinkedLineOptionClickListener implements View.OnClickListener {
    final TrendChartsViewDialog dialog;

    LinkedLineOptionClickListener(TrendChartsViewDialog trendChartsViewDialog) {
        this.dialog = trendChartsViewDialog;
    }

    @Override
    public void onClick(View v) {
        // Untagged views, and tags other than 0 or 1, leave both buttons unchanged.
        if (v.getTag() instanceof Integer) {
            switch ((Integer) v.getTag()) {
                case 0:
                    dialog.lineButtons[0].setChecked(true);
                    dialog.lineButtons[1].setChecked(false);
                    break;
                case 1:
                    dialog.lineButtons[0].setChecked(false);
                    dialog.lineButtons[1].setChecked(true);
                    break;
                default:
                    break;
            }
        }
    }
}
