/*
 * Runnable that asks the system input method manager to show the soft keyboard for one EditText
 * with SHOW_FORCED; it can be posted to run later.
 */
package com.netease.caipiao.common.util;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

final class ShowKeyboardRunnable implements Runnable {
	final Activity activity;
	final EditText input;

	ShowKeyboardRunnable(Activity activity, EditText input) {
		this.activity = activity;
		this.input = input;
	}

	@Override
	public void run() {
		InputMethodManager inputMethodManager = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.showSoftInput(input,
				InputMethodManager.SHOW_FORCED);
	}
}
