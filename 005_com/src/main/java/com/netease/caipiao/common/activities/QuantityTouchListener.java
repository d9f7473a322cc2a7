/*
 * Touch handler for the minus and plus piece buttons. A press sets the activity's pieceStep to -1
 * or 1 and pieceDelay to 500, selects the button and adjusts once; a release or cancel sets
 * pieceStep back to 0 and clears the selection.
 */
package com.netease.caipiao.common.activities;

import android.view.MotionEvent;
import android.view.View;

import com.netease.caipiao.R;

class QuantityTouchListener implements View.OnTouchListener {

    final GroupOrderDetailActivity activity;

    QuantityTouchListener(GroupOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // While one button is held, pieceStep is non-zero, so a press on the other button
            // changes nothing.
            if (activity.pieceStep == 0) {
                if (v.getId() == R.id.tv_sub) {
                    activity.pieceStep = -1;
                    activity.pieceDelay = 500;
                    v.setSelected(true);
                    activity.adjustPieces();
                } else if (v.getId() == R.id.tv_add) {
                    activity.pieceStep = 1;
                    activity.pieceDelay = 500;
                    v.setSelected(true);
                    activity.adjustPieces();
                }
            }
            // Returning true for the down event keeps the up or cancel coming to this view, and
            // that event resets the step.
            return true;
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL
                || event.getAction() == MotionEvent.ACTION_UP) {
            activity.pieceStep = 0;
            v.setSelected(false);
        }
        return false;
    }

}
