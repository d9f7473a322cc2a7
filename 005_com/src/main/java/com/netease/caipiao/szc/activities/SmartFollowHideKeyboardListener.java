/*
 * Editor-action listener that hides the soft keyboard for the listed IME actions and consumes
 * them.
 */
package com.netease.caipiao.szc.activities;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

/**
 * Hides keyboard after finish editing.
 */
class SmartFollowHideKeyboardListener implements TextView.OnEditorActionListener {

	final SmartFollowBetActivity activity;

	SmartFollowHideKeyboardListener(SmartFollowBetActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Covers done, next, send, go, none and unspecified. Returning true consumes the action,
		// so default handling such as moving focus on next does not run.
		if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_GO
				|| actionId == EditorInfo.IME_ACTION_NONE || actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			// Uses periodCountEdit's window token, not that of v.
			imm.hideSoftInputFromWindow(activity.periodCountEdit.getWindowToken(), 0);
			return true;
		}
		// Other actions, such as search or previous, are left to the default handling.
		return false;
	}
}
