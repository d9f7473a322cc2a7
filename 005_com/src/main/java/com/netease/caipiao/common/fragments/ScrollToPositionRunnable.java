package com.netease.caipiao.common.fragments;

/**
 * Scrolls the order list of the current tab to a row, once the refreshed list is laid out.
 */
class ScrollToPositionRunnable implements Runnable {

    final MyLotteryFragment fragment;

    final int position;

    ScrollToPositionRunnable(MyLotteryFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void run() {
        fragment.listViews[fragment.currentTab].setSelection(position);
    }
}
