package com.netease.plugin.sportlive.fragment;

import android.view.MotionEvent;
import android.view.View;

import com.netease.plugin.sportlive.R;

class TimeButtonTouchListener implements View.OnTouchListener {
    final ArenaFootBallRecommendFragment fragment;

    TimeButtonTouchListener(ArenaFootBallRecommendFragment fragment) {
        this.fragment = fragment;
    }

    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // repeatStep 0 means no repeat is running; a down during a repeat is consumed but starts
            // nothing. The repeat direction is -1 or +1, with a first delay of 500.
            if (fragment.repeatStep == 0) {
                if (v.getId() == R.id.subtract_time) {
                    fragment.repeatStep = -1;
                    fragment.delay = 500;
                    v.setSelected(true);
                    fragment.repeatTouch(v);
                } else if (v.getId() == R.id.plus_time) {
                    fragment.repeatStep = 1;
                    fragment.delay = 500;
                    v.setSelected(true);
                    fragment.repeatTouch(v);
                }
            }
            // consume every down event
            return true;
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
            // Up or cancel resets repeatStep to 0, so the next down can start a new repeat.
            fragment.repeatStep = 0;
            v.setSelected(false);
        }
        return false;
    }
}
