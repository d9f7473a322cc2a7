package com.netease.plugin.calculate.prize;

import android.view.View;

/**
 * Closes the prize result screen when its button is clicked.
 */
class FinishClickListener2 implements View.OnClickListener {
    final PrizeResultActivity activity;

    FinishClickListener2(PrizeResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
