/*
 * Keeps the two miss-number option buttons mutually exclusive: a click on a view tagged 0 checks
 * the first and unchecks the second, and tag 1 does the reverse.
 */
package com.netease.caipiao.szc.trendchart;

import android.view.View;

class MissNumberOptionClickListener implements View.OnClickListener {
    final TrendChartsViewDialog dialog;

    MissNumberOptionClickListener(TrendChartsViewDialog trendChartsViewDialog) {
        this.dialog = trendChartsViewDialog;
    }

    @Override
    public void onClick(View v) {
        // Views without an Integer tag, and tags other than 0 or 1, change neither button.
        if (v.getTag() instanceof Integer) {
            switch ((Integer) v.getTag()) {
                case 0:
                    dialog.missNumberButtons[0].setChecked(true);
                    dialog.missNumberButtons[1].setChecked(false);
                    break;
                case 1:
                    dialog.missNumberButtons[0].setChecked(false);
                    dialog.missNumberButtons[1].setChecked(true);
                    break;
                default:
                    break;
            }
        }
    }
}
