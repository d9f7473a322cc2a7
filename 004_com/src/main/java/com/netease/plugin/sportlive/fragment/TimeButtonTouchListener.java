package com.netease.plugin.sportlive.fragment;

import android.view.MotionEvent;
import android.view.View;

import com.netease.plugin.sportlive.R;

class TimeButtonTouchListener implements View.OnTouchListener {
    final ArenaFootBallRecommendFragment fragment;

    TimeButtonTouchListener(ArenaFootBallRecommendFragment arenafootballrecommendfragment) {
        fragment = arenafootballrecommendfragment;
    }

    public boolean onTouch(View v, MotionEvent event) {
        // The action values are MotionEvent constants: 0 is ACTION_DOWN, 1 is ACTION_UP and 3 is
        // ACTION_CANCEL.
        if (event.getAction() == 0) {
            // dp 0 means no repeat is running; a down during a repeat is consumed but starts
            // nothing. The repeat direction is -1 or +1, with a first delay of 500.
            if (fragment.dp == 0) {
                if (v.getId() == R.id.subtract_time) {
                    fragment.dp = -1;
                    fragment.delay = 500;
                    v.setSelected(true);
                    fragment.repeatTouch(v);
                } else if (v.getId() == R.id.plus_time) {
                    fragment.dp = 1;
                    fragment.delay = 500;
                    v.setSelected(true);
                    fragment.repeatTouch(v);
                }
            }
            // consume every down event
            return true;
        } else if (event.getAction() == 3 || event.getAction() == 1) {
            // Up or cancel resets dp to 0, so the next down can start a new repeat.
            fragment.dp = 0;
            v.setSelected(false);
        }
        return false;
    }
}
