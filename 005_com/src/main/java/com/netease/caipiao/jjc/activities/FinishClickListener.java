/*
 * Click handler that finishes the BonusOptimizeDetailActivity it was built with, whatever view was
 * clicked.
 */
package com.netease.caipiao.jjc.activities;

import android.view.View;

class FinishClickListener implements View.OnClickListener {

    final BonusOptimizeDetailActivity activity;

    FinishClickListener(BonusOptimizeDetailActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.finish();
    }
}
