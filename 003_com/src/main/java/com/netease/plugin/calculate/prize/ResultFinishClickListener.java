/*
 * Closes the owning PrizeResultActivity on any click, whichever view was tapped.
 */
package com.netease.plugin.calculate.prize;

import android.view.View;

class ResultFinishClickListener implements View.OnClickListener {
    final PrizeResultActivity activity;

    ResultFinishClickListener(PrizeResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
