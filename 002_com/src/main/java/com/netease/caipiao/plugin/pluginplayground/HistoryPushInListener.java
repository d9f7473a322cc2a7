package com.netease.caipiao.plugin.pluginplayground;

import android.view.animation.Animation;

/**
 * End of the history panel's slide-in: the panel stays where the animation put it.
 */
class HistoryPushInListener implements Animation.AnimationListener {
    final PlayGroundBettingActivity activity;

    HistoryPushInListener(PlayGroundBettingActivity activity) {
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
        if (activity.historyView != null) {
            activity.historyView.clearAnimation();
        }
    }
}
