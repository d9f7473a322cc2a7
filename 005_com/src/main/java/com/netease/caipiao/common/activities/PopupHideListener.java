package com.netease.caipiao.common.activities;

import android.view.animation.Animation;

/**
 * Closes the bet dialog of ShareOrderDetailActivity once its hide animation has ended.
 */
class PopupHideListener implements Animation.AnimationListener {

    final ShareOrderDetailActivity activity;

    PopupHideListener(ShareOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (activity.betDialog != null && activity.betDialog.isShowing()) {
            activity.betDialog.dismiss();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
