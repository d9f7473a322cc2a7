/*
 * Drives press-and-hold stepping for the subtract and add buttons. A press sets the activity's
 * pieceStep to -1 or +1 and repeatDelay to 500, marks the button selected and calls
 * applyPieceStep. Releasing or cancelling resets pieceStep to 0.
 */
package com.netease.caipiao.common.activities;

import android.view.MotionEvent;
import android.view.View;

import com.netease.caipiao.R;

class GroupBuyDetailTouchListener implements View.OnTouchListener {

    final GroupBuyDetailActivity activity;

    GroupBuyDetailTouchListener(GroupBuyDetailActivity groupBuyDetailActivity) {
        this.activity = groupBuyDetailActivity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // A new press starts stepping only when no step is active, so a press on the other
            // button is ignored until release.
            if (activity.pieceStep == 0) {
                if (v.getId() == R.id.tv_sub) {
                    activity.pieceStep = -1;
                    activity.repeatDelay = 500;
                    v.setSelected(true);
                    activity.applyPieceStep();
                } else if (v.getId() == R.id.tv_add) {
                    activity.pieceStep = 1;
                    activity.repeatDelay = 500;
                    v.setSelected(true);
                    activity.applyPieceStep();
                }
            }
            // Returning true on ACTION_DOWN claims the gesture, so the later UP or CANCEL arrives
            // at this listener.
            return true;
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
            activity.pieceStep = 0;
            v.setSelected(false);
        }
        return false;
    }
}
