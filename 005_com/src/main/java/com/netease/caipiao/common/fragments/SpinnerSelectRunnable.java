/*
 * Posted task that scrolls the list of whichever tab is current at run time, not at post time, to
 * the given position.
 */
package com.netease.caipiao.common.fragments;

class SpinnerSelectRunnable implements Runnable {

    final MyLotteryFragment fragment;

    final int position;

    SpinnerSelectRunnable(MyLotteryFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void run() {
        fragment.listViews[fragment.currentTab].setSelection(position);
    }
}
