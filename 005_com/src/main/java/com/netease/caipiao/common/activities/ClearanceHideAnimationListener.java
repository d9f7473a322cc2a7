package com.netease.caipiao.common.activities;

import android.view.animation.Animation;

/**
 * Dismisses the clearance dialog once its panel has slid out.
 */
class ClearanceHideAnimationListener implements Animation.AnimationListener {

    final BetConfirmActivity activity;

    ClearanceHideAnimationListener(BetConfirmActivity activity) {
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
        if (activity.clearanceDialog != null && activity.clearanceDialog.isShowing()) {
            activity.clearanceDialog.dismiss();
        }
    }
}
