package com.netease.caipiao.common.activities;

import android.view.View;
import android.view.animation.Animation;

/**
 * Ends the order-type label switch of MyLotteryActivityNew: the old label, slid out, is hidden.
 */
class TabSwitchAnimationListener implements Animation.AnimationListener {

    final MyLotteryActivityNew activity;

    TabSwitchAnimationListener(MyLotteryActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.orderTypeAltText.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
