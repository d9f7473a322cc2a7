/*
 * Touch handler on the BetTimePopup root view that dismisses the popup when a finger lifts above
 * the top of the arena_hall_bet_view panel.
 */
package com.netease.plugin.sportlive.popup;

import android.view.MotionEvent;
import android.view.View;

import com.netease.plugin.sportlive.R;

class OutsideTouchListener implements android.view.View.OnTouchListener {

	final BetTimePopup popup;
	final View view;

	public boolean onTouch(View v, MotionEvent event) {
		int y = view.findViewById(R.id.arena_hall_bet_view).getTop();
		int realY = (int) event.getY();

		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (realY < y) {
				popup.dismiss();
			}
		}
		// Returns true for every event, so the root view consumes all touches, including ones that
		// do not dismiss.
		return true;
	}

	OutsideTouchListener(BetTimePopup popup, View view) {
		this.popup = popup;
		this.view = view;
	}
}
