/*
 * Click handler that calls loadTickets(false) on MatchTicketDetailActivity, so a retry keeps the
 * tickets already loaded.
 */
package com.netease.caipiao.jjc.activities;

import android.view.View;

class RetryClickListener implements View.OnClickListener {

    final MatchTicketDetailActivity activity;

    RetryClickListener(MatchTicketDetailActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        // Retries the page that failed to load.
        this.activity.loadTickets(false);
    }
}
