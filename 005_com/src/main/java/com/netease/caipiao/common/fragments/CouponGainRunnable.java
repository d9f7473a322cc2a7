package com.netease.caipiao.common.fragments;

/**
 * Starts the coupon-gain animation of the fragment once the coupon count has been laid out.
 */
class CouponGainRunnable implements Runnable {

    final MyLotteryFragment fragment;

    final int original;

    final int newCount;

    CouponGainRunnable(MyLotteryFragment fragment, int original, int newCount) {
        this.fragment = fragment;
        this.original = original;
        this.newCount = newCount;
    }

    @Override
    public void run() {
        if (fragment.getActivity() != null) {
            fragment.animateCouponGain(original, newCount);
        }
    }
}
