/*
 * Makes one view visible and slides it in with the award translate animation.
 */
package com.netease.caipiao.common.activities;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.netease.caipiao.R;

class LuckyBuyAwardShowRunnable implements Runnable {

    final LuckyBuyAwardShareActivity activity;

    final View view;

    LuckyBuyAwardShowRunnable(LuckyBuyAwardShareActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void run() {
        // Visibility is set first so the view is drawn while the animation runs.
        view.setVisibility(View.VISIBLE);
        Animation anim = AnimationUtils.loadAnimation(activity, R.anim.award_translate_anim);
        // Only the button_ll view under autoShare gets the end listener, so the left button is
        // disabled after that particular slide-in.
        if (activity.autoShare && view.getId() == R.id.button_ll) {
            anim.setAnimationListener(new LuckyBuyAwardAnimationEndListener(this));
        }
        view.startAnimation(anim);
    }

}
