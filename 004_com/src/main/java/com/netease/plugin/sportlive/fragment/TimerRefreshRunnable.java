/*
 * Calls refreshTimer on the fragment each time it runs.
 */
package com.netease.plugin.sportlive.fragment;

class TimerRefreshRunnable implements Runnable {
    final ArenaHallBasketballFragment fragment;

    TimerRefreshRunnable(ArenaHallBasketballFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        fragment.refreshTimer();
    }
}
