/*
 * Relays the end of a Kuai2GLView run to the MatchBetActivity by sending empty message 0 to its
 * chosenHandler. The start-locate callback does nothing.
 */
package com.netease.caipiao.jjc.activities;

import com.jalvatia.glsurfaceView.utils.Kuai2GLView;

class GLStopListener implements Kuai2GLView.OnStopListener {
    final MatchBetActivity activity;

    GLStopListener(MatchBetActivity matchBetActivity) {
        this.activity = matchBetActivity;
    }

    @Override
    public void onStartLocate(Kuai2GLView kuai2GLView) {
    }

    @Override
    public void onStop(Kuai2GLView kuai2GLView) {
        this.activity.chosenHandler.sendEmptyMessage(0);
    }
}
