package com.netease.caipiao.plugin.pluginplayground;

import android.view.animation.Animation;

/**
 * End of the history panel's slide-out: the panel leaves the top layout.
 */
class HistoryPushOutListener implements Animation.AnimationListener {
    final PlayGroundBettingActivity activity;

    HistoryPushOutListener(PlayGroundBettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (activity.historyView != null && !activity.historyShown) {
            activity.historyView.clearAnimation();
            activity.topLayout.removeView(activity.historyView);
        }
    }
}
