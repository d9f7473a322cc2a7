/*
 * Runnable that re-runs the activity's match filtering for its owning callback's tab when posted.
 */
package com.netease.plugin.sportlive;

class DelayedListRefresh implements Runnable {
    final MatchListCallback owner;

    DelayedListRefresh(MatchListCallback owner) {
        this.owner = owner;
    }

    public void run() {
        this.owner.activity.filterMatches(this.owner.tabIndex);
    }
} // end class DelayedListRefresh
