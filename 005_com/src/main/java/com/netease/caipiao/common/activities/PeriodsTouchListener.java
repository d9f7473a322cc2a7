/*
 * Touching the input ticks stopMoneyCheck if it is unticked, which fires any change listener on
 * it. Returning false lets the view still handle the touch.
 */
package com.netease.caipiao.common.activities;

import android.view.MotionEvent;
import android.view.View;

class PeriodsTouchListener implements View.OnTouchListener {

    final MorePeriodsBetActivity activity;

    PeriodsTouchListener(MorePeriodsBetActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (!activity.stopMoneyCheck.isChecked()) {
            activity.stopMoneyCheck.setChecked(true);
        }
        return false;
    }

}
