/*
 * Text watcher for the stop-money field of MorePeriodsBetActivity. It clamps the typed number to
 * getLimit(4), stores it in stopMoney, and rewrites the field only when the text differs from the
 * stored value or is not positive.
 */
package com.netease.caipiao.common.activities;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.netease.caipiao.common.util.StringUtils;

class BetMultipleWatcher implements TextWatcher {
	final MorePeriodsBetActivity activity;
	EditText input;

	public BetMultipleWatcher(final MorePeriodsBetActivity morePeriodsBetActivity, EditText value) {
		super();
		activity = morePeriodsBetActivity;
		input = value;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		int value = StringUtils.parseInt(s.toString());
		boolean revise = false;
		if (!StringUtils.isEmpty(s)) {
			int limit = activity.getLimit(4);
			if (value > limit) {
				value = limit;
			}

			if (value > 0) {
				activity.stopMoney = value;
			} else {
				activity.stopMoney = 0;
			}
			// rewrite the text when it was clamped or is not positive
			revise = StringUtils.parseInt(s.toString()) != value || value <= 0;
		} else {
			activity.stopMoney = 0;
		}

		if (revise) {
			if (value <= 0) {
				input.setText("");
			} else {
				input.setText("" + value);
			}
			final int end = input.getText().toString().length();
			input.setSelection(end);
		}
	}
}
