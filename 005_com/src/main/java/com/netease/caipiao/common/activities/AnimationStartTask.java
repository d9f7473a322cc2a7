/*
 * Runnable that loads a frame-animation resource into an image view and plays it from its first
 * frame each time it runs.
 */
package com.netease.caipiao.common.activities;

import android.annotation.SuppressLint;
import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

import com.netease.caipiao.R;

class AnimationStartTask implements Runnable {

    final HallNewActivity activity;
    final ImageView view;

    AnimationStartTask(HallNewActivity activity, ImageView view) {
        this.activity = activity;
        this.view = view;
    }

    @SuppressLint("NewApi")
    @Override
    public void run() {
        // getDrawable is cast to AnimationDrawable, so this resource must inflate to an animation
        // drawable or the cast throws.
        view.setImageResource(R.drawable.activity_animotion);
        AnimationDrawable animationDrawable = (AnimationDrawable) view
                .getDrawable();
        // Stopping first makes each run restart the animation; start alone leaves an animation
        // that is already running untouched.
        animationDrawable.stop();
        animationDrawable.start();
    }

}
