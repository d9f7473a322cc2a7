/*
 * Posted task that, when it runs, hands the start and end coupon counts fixed at construction to
 * the fragment's gain animation.
 */
package com.netease.caipiao.common.fragments;

/**
 * 延迟执行红包数量变化动画
 */
class DelayedRefreshRunnable implements Runnable {

    final MyLotteryFragment fragment;

    final int gainFrom;

    final int gainTo;

    DelayedRefreshRunnable(MyLotteryFragment fragment, int gainFrom, int gainTo) {
        this.fragment = fragment;
        this.gainFrom = gainFrom;
        this.gainTo = gainTo;
    }

    @Override
    public void run() {
        fragment.animateCouponGain(gainFrom, gainTo);
    }
}
