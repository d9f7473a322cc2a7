/*
 * Clicks the tab button at the owner's selected index when run, re-triggering tab selection.
 */
package com.netease.plugin.sportlive.adapter;

class InitialClickRunnable implements Runnable {
    final OddsAdapter owner;

    InitialClickRunnable(OddsAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.toggleButtons[owner.initialIndex].performClick();
    }
}
