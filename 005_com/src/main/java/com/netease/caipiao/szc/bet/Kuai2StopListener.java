/*
 * Passes the shake animation's callbacks on to the panel. onStop posts message 0 to the activity's
 * main handler, and onStartLocate does nothing.
 */
package com.netease.caipiao.szc.bet;

import com.jalvatia.glsurfaceView.utils.Kuai2GLView;

/**
 * 快2摇号动画停止时的监听
 */
class Kuai2StopListener implements Kuai2GLView.OnStopListener {

    final Kuai2BetPanel panel;

    Kuai2StopListener(Kuai2BetPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onStartLocate(Kuai2GLView glView) {

    }

    @Override
    public void onStop(Kuai2GLView glView) {
        panel.activity.mainHandler.sendEmptyMessage(0);

    }

}
