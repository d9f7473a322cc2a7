/*
 * Click handler that forwards its two constructor strings to the order-detail activity's
 * showAlert; its code matches AltOptionClickListener line for line.
 */
package com.netease.caipiao.common.activities;

import android.view.View;

class OptionClickListener implements View.OnClickListener {

    final GroupOrderDetailActivity activity;
    final String first;
    final String second;

    OptionClickListener(GroupOrderDetailActivity activity, String first,
            String second) {
        this.activity = activity;
        this.first = first;
        this.second = second;
    }

    public void onClick(View v) {
        activity.showAlert(first, second);
    }

}
