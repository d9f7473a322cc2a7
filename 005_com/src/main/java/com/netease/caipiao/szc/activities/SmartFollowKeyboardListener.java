/*
 * Recomputes the follow plan when the keyboard hides, but only while followAllowed is set.
 */
package com.netease.caipiao.szc.activities;

/**
 * Update period count after edit text loses focus.
 */
class SmartFollowKeyboardListener implements KeyboardVisibilityListener {

	final SmartFollowBetActivity activity;

	SmartFollowKeyboardListener(SmartFollowBetActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onKeyboardVisibilityChanged(boolean keyboardVisible) {
		/**
		 * Recalculate the plan.
		 */
		if (!keyboardVisible && activity.followAllowed) {
			// The count is read before the plan is recalculated. Clearing followAllowed stops
			// later hides from recalculating until it is set again.
			activity.updatePeriodCount();
			activity.recalculatePlan();
			activity.followAllowed = false;
			activity.periodCountEdit.clearFocus();
		}
	}

}
