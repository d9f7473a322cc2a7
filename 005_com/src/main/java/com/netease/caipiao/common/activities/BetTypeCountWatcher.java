/*
 * Text watcher shared by three fields of MorePeriodsBetActivity, chosen by betType 1, 2 or 3. Each
 * edit is clamped to the range 1 to getLimit(betType) and written into followTimes, betNumber or
 * betTimes. The title is then refreshed, and the field is rewritten only when its text no longer
 * equals the clamped value.
 */
package com.netease.caipiao.common.activities;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.netease.caipiao.common.util.StringUtils;
import com.netease.caipiao.common.util.ToastUtils;

class BetTypeCountWatcher implements TextWatcher {
	final MorePeriodsBetActivity activity;
	EditText input;
	int betType;

	public BetTypeCountWatcher(final MorePeriodsBetActivity morePeriodsBetActivity, EditText value, int type) {
		super();
		activity = morePeriodsBetActivity;
		input = value;
		betType = type;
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
		// VALIDATE
		int value = StringUtils.parseInt(s.toString());
		boolean revise = false;
		if (!StringUtils.isEmpty(s)) {
			int limit = activity.getLimit(betType);
			// Example: with a limit of 99, typing 0 stores 1 and the text becomes "1". Typing 150
			// shows a toast naming 99, stores 99 and rewrites the field to "99".
			if (value < 1) {
				value = 1;
				revise = true;
			} else if (value > limit) {
				if (betType == 1) {
					ToastUtils.showToast(activity, "最多可买" + limit
							+ "期");
				} else if (betType == 2) {
					ToastUtils.showToast(activity, "最多可买" + limit
							+ "注");
				} else if (betType == 3) {
					ToastUtils.showToast(activity, "最多可买" + limit
							+ "倍");
				}
				value = limit;
				revise = true;
			}

			if (betType == 1) {
				activity.followTimes = value;
			} else if (betType == 2) {
				activity.betNumber = value;
			} else if (betType == 3) {
				activity.betTimes = value;
			}
			// the text is only rewritten when it differs from the clamped value
			if (StringUtils.parseInt(s.toString()) == value) { // CORRECT
				revise = false;
			}
		} else { // EMPTY VALUE INPUT
			// An emptied field counts as 1 but keeps its empty text, because revise stays false.
			if (betType == 1) {
				activity.followTimes = 1;
			} else if (betType == 2) {
				activity.betNumber = 1;
			} else if (betType == 3) {
				activity.betTimes = 1;
			}
		}

		// REFRESH TITLE VIEWS
		activity.updateTitle();

		if (revise) {
			input.setText("" + value);
			final int end = input.getText().toString().length();
			input.setSelection(end);
		}
	}
}
