/*
 * Handles a tap on a row's toggle: it flips that item's checked flag, reports the new state to the
 * select listener if one is set, then refreshes the adapter.
 */
package com.netease.caipiao.szc.adapter;

import android.view.View;

import com.netease.caipiao.szc.types.CombineMissNumberType;

class CheckClickListener implements View.OnClickListener {
	final CombineMissAdapter adapter;

	CheckClickListener(CombineMissAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		// The tag is the ViewHolder that getView bound to this toggle.
		ViewHolder holder = (ViewHolder) v.getTag();
		CombineMissNumberType number = adapter.rows.get(holder.position);
		boolean curFold = number.isChecked();
		number.setChecked(!curFold);
		if (adapter.selectListener != null) {
			adapter.selectListener.onCheckedChanged(number.getNumber(), !curFold);
		}
		adapter.refresh();
	}
}
