/*
 * Reports each edit of a row's bet-times field as a clamped multiple, with isEdit true, to the
 * adapter's listener for the row position fixed at construction.
 */
package com.netease.caipiao.szc.adapter;

import android.text.Editable;
import android.text.TextWatcher;

import com.netease.caipiao.common.util.StringUtils;

class BetTimesWatcher implements TextWatcher{
	
	final SmartFollowAdapter adapter;
	int position;

	public BetTimesWatcher(SmartFollowAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Empty text gives 1; values above adapter.maxTimes are capped, and 0 or below become 1.
		int time = 1;
		if (!StringUtils.isEmpty(s)){
			time = StringUtils.parseInt(s.toString());
			if(time > adapter.maxTimes)
				time = adapter.maxTimes;
			else if(time <=0)
				time = 1;
		}
		if(adapter.listener != null){
			adapter.listener.onTimesChanged(position, time,true);
		}
	}

}
