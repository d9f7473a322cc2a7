/*
 * Wheel-stop callback that sends the result flying to the table and fades the shake background
 * from opaque to invisible over 600 ms.
 */
package com.netease.caipiao.plugin.pluginplayground;

import android.view.animation.AlphaAnimation;

import com.netease.caipiao.plugin.pluginplayground.widgt.OnWheelStopListener;

class FadeOutStopListener implements OnWheelStopListener {

    final PlayGroundBettingActivity activity;

    FadeOutStopListener(PlayGroundBettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStop() {
        AlphaAnimation fadeout = new AlphaAnimation(1.0f, 0.0f);
        // fillAfter keeps the layout at zero alpha after the fade, so it does not snap back to
        // opaque.
        fadeout.setFillAfter(true);
        fadeout.setDuration(600);
        activity.flyResultToTable();
        activity.shakeBgLayout.startAnimation(fadeout);
    }
}
