package com.netease.plugin.sportlive;

import android.view.View;

/**
 * The retry button of the empty company list loads the companies again.
 */
class NewOddsChangeClickListener implements View.OnClickListener {
    final NewOddsChangeActivity activity;

    NewOddsChangeClickListener(NewOddsChangeActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.loadCompanies();
    }
}
