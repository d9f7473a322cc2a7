/*
 * Posted task that starts the flip-away animation on a text view after switching the view to a
 * hardware layer.
 */
package com.netease.caipiao.common.fragments;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import com.netease.caipiao.common.anim.FlipAnimations;

class LayerTypeRunnable implements Runnable {

    final MyLotteryFragment fragment;

    final TextView view;

    LayerTypeRunnable(MyLotteryFragment fragment, TextView view) {
        this.fragment = fragment;
        this.view = view;
    }

    @SuppressLint("NewApi")
    @Override
    public void run() {
        // setLayerType exists only from API 11, so older devices animate without the hardware
        // layer. The lint suppression covers this guarded call.
        if (Build.VERSION.SDK_INT >= 11) {
            this.view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
        FlipAnimations.flipAway(this.view);
    }
}
