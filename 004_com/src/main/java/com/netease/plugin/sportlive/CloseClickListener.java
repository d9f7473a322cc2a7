package com.netease.plugin.sportlive;

import android.view.View;

/**
 * The title bar's left button closes the odds-change screen.
 */
class CloseClickListener implements View.OnClickListener {
    final OddsChangeBaseActivity activity;

    CloseClickListener(OddsChangeBaseActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.finish();
    }
}
