package com.netease.caipiao.common.activities;

import android.text.Editable;
import android.text.TextWatcher;

import com.netease.caipiao.R;

/**
 * Puts the nickname hint back to its gray notice while the user edits, after a red length warning.
 */
class NicknameTextWatcher implements TextWatcher {
	final MyIdentityActivity activity;

	NicknameTextWatcher(MyIdentityActivity myIdentityActivity) {
		activity = myIdentityActivity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.hintText.setTextColor(activity.getResources().getColor(R.color.nickname_hint_gray));
		activity.hintText.setText(activity.getString(R.string.niciname_can_not_be_modified));
	}
}
