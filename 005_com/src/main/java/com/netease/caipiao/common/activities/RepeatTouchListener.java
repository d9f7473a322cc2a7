/*
 * Touch handler for the increase and decrease buttons of MorePeriodsBetActivity that drives
 * press-and-hold stepping. On press, when no step is active, it sets stepAmount to +1 or -1 by the
 * view id. It also sets repeatDelay to 500, marks the button selected and applies the step once.
 * Release or cancel resets stepAmount to 0 and deselects the button.
 */
package com.netease.caipiao.common.activities;

import android.view.MotionEvent;
import android.view.View;

class RepeatTouchListener implements View.OnTouchListener {
	final MorePeriodsBetActivity activity;
	int increaseId;
	int decreaseId;
	int step;
	
	public RepeatTouchListener(MorePeriodsBetActivity morePeriodsBetActivity,
			int buttonIncrease, int buttonDecrease, int stepAmount) {
		activity = morePeriodsBetActivity;
		increaseId = buttonIncrease;
		decreaseId = buttonDecrease;
		step = stepAmount;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// A second finger on the other button is ignored while a step is already running.
			if (activity.stepAmount == 0) {
				if (v.getId() == decreaseId) {
					activity.stepAmount = -1;
					activity.repeatDelay = 500;
					v.setSelected(true);
					activity.adjustValue(step);
				} else if (v.getId() == increaseId) {
					activity.stepAmount = 1;
					activity.repeatDelay = 500;
					v.setSelected(true);
					activity.adjustValue(step);
				}
			}
		} else {
			if (event.getAction() == MotionEvent.ACTION_CANCEL
					|| event.getAction() == MotionEvent.ACTION_UP) {
				activity.stepAmount = 0;
				v.setSelected(false);
			}
			return false;
		}
		return true;
	}
}
