/*
 * Click handler that finishes the MatchTicketDetailActivity it was built with, whatever view was
 * clicked.
 */
package com.netease.caipiao.jjc.activities;

import android.view.View;

class TicketDetailFinishListener implements View.OnClickListener {


    final MatchTicketDetailActivity activity;

    TicketDetailFinishListener(MatchTicketDetailActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.finish();
    }

}
