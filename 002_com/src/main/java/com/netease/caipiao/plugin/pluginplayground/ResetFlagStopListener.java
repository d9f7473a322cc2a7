/*
 * Wheel-stop callback whose only effect is to clear the activity's resultShown flag; it does no
 * view work.
 */
package com.netease.caipiao.plugin.pluginplayground;

import com.netease.caipiao.plugin.pluginplayground.widgt.OnWheelStopListener;

class ResetFlagStopListener implements OnWheelStopListener {
    final PlayGroundBettingActivity activity;

    ResetFlagStopListener(PlayGroundBettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStop() {
        activity.resultShown = false;
    }
}
