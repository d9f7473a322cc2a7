package com.netease.plugin.sportlive;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the flying favourite icon once its flight to the favourites tab ends.
 */
class LiveScoreFavAnimationListener implements Animation.AnimationListener {
    final LiveScoreActivity activity;

    LiveScoreFavAnimationListener(LiveScoreActivity activity) {
        this.activity = activity;
    }

    public void onAnimationStart(Animation animation) {
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationEnd(Animation animation) {
        activity.favIcon.setVisibility(View.GONE);
    }
}
