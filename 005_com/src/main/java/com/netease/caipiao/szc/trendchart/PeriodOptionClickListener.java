/*
 * Makes the four period buttons of the settings dialog act as a single-choice group: a click on a
 * view tagged 0 to 3 checks the button at that index and unchecks the other three. The confirm
 * listener later reads this choice and maps indexes 0, 1, 2 and 3 to a maxPeriod of 30, 50, 100
 * and 200.
 */
package com.netease.caipiao.szc.trendchart;

import android.view.View;

class PeriodOptionClickListener implements View.OnClickListener {
    final TrendChartsViewDialog dialog;

    PeriodOptionClickListener(TrendChartsViewDialog trendChartsViewDialog) {
        this.dialog = trendChartsViewDialog;
    }

    @Override
    public void onClick(View v) {
        // Views without an Integer tag, and tags outside 0 to 3, leave the whole group unchanged.
        if (v.getTag() instanceof Integer) {
            switch ((Integer) v.getTag()) {
                case 0:
                    dialog.periodButtons[0].setChecked(true);
                    dialog.periodButtons[1].setChecked(false);
                    dialog.periodButtons[2].setChecked(false);
                    dialog.periodButtons[3].setChecked(false);
                    break;
                case 1:
                    dialog.periodButtons[0].setChecked(false);
                    dialog.periodButtons[1].setChecked(true);
                    dialog.periodButtons[2].setChecked(false);
                    dialog.periodButtons[3].setChecked(false);
                    break;
                case 2:
                    dialog.periodButtons[0].setChecked(false);
                    dialog.periodButtons[1].setChecked(false);
                    dialog.periodButtons[2].setChecked(true);
                    dialog.periodButtons[3].setChecked(false);
                    break;
                case 3:
                    dialog.periodButtons[0].setChecked(false);
                    dialog.periodButtons[1].setChecked(false);
                    dialog.periodButtons[2].setChecked(false);
                    dialog.periodButtons[3].setChecked(true);
                    break;
                default:
                    break;
            }
        }
    }
}
