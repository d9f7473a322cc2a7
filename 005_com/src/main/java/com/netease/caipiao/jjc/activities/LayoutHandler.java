/*
 * Handler that copies the screen positions of the activity's row toggles into
 * ZhangyuScreen.POSITIONS and then resizes kuaiGLView. The copy runs only once
 * kuaiGLView.initElements reports success. Message 0 schedules this work. Message 1 reschedules
 * itself every 10 ms until initElements succeeds, and it also reschedules after any exception. The
 * activity is held weakly, so a message that arrives after the activity is gone does nothing.
 */
package com.netease.caipiao.jjc.activities;

import android.os.Handler;
import android.os.Message;

import com.jalvatia.glsurfaceView.utils.ZhangyuScreen;

import java.lang.ref.WeakReference;

class LayoutHandler extends Handler {
    WeakReference<MatchBetActivity> activityRef;

    LayoutHandler(MatchBetActivity activity) {
        this.activityRef = new WeakReference(activity);
    }

    public void handleMessage(Message message) {
        MatchBetActivity activity = (MatchBetActivity) this.activityRef.get();
        if (activity != null) {
            switch (message.what) {
                case 0:
                    // Removing pending message 1 first keeps at most one retry queued, so a burst
                    // of message 0 collapses into a single attempt.
                    removeMessages(1);
                    sendEmptyMessageDelayed(1, 10L);
                    break;
                case 1:
                    try {
                        if (activity.kuaiGLView.initElements()) {
                            for (int i = 0; i < ZhangyuScreen.POSITIONS.length; ++i) {
                                if (activity.rowToggles[i] != null) {
                                    activity.rowToggles[i].getLocationOnScreen(activity.rowPositions);
                                    // x is the toggle's horizontal centre and y is its negated
                                    // screen top. For example, a toggle 40 wide at (100, 300)
                                    // gives (120, -300).
                                    ZhangyuScreen.POSITIONS[i][0] = (float) activity.rowPositions[0] + (float) activity.rowToggles[i].getWidth() / 2.0F;
                                    ZhangyuScreen.POSITIONS[i][1] = (float) (-activity.rowPositions[1]);
                                }
                            }

                            activity.kuaiGLView.resize();
                        } else {
                            removeMessages(1);
                            sendEmptyMessageDelayed(1, 10L);
                        }
                    } catch (Exception e) {
                        removeMessages(1);
                        sendEmptyMessageDelayed(1, 10L);
                    }
            }

        }
    }
}
