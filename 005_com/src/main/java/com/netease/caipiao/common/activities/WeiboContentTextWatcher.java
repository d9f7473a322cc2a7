/*
 * Keeps the character counter of WeiboContentEditActivity in step with the edit box. After each
 * change it shows the remaining count in gray, or the excess in red once the text passes
 * maxLength. It also moves the cursor to the end of the selection.
 */
package com.netease.caipiao.common.activities;

import android.text.Editable;
import android.text.TextWatcher;

import com.netease.caipiao.R;

class WeiboContentTextWatcher implements TextWatcher {

	private CharSequence	text;
	private int				selectionStart;
	private int				selectionEnd;

	final WeiboContentEditActivity	activity;

	WeiboContentTextWatcher(WeiboContentEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		this.text = s;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// E.g. maxLength 140 with 145 characters gives -5, shown in red as 5 over; exactly 140
		// gives 0 and stays gray.
		int left = activity.maxLength - s.length();
		if (left < 0) {
			left = Math.abs(left);
			activity.countView.setTextColor(activity.getResources().getColor(R.color.red));
			activity.countView.setText(activity.getResources().getString(R.string.overstep_num_text) + left + activity.getResources().getString(R.string.word));
		} else {
			activity.countView.setTextColor(activity.getResources().getColor(R.color.gray));
			activity.countView.setText(activity.getResources().getString(R.string.has_num_text) + left + activity.getResources().getString(R.string.word));
		}
		selectionStart = activity.contentEdit.getSelectionStart();
		selectionEnd = activity.contentEdit.getSelectionEnd();
		// Setting the selection to its end collapses any selected range to a caret.
		activity.contentEdit.setSelection(selectionEnd);
	}

}
