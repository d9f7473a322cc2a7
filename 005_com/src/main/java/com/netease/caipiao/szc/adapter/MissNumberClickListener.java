/*
 * Saves a number toggle's checked state on its item when tapped and reports it to the adapter's
 * check listener.
 */
package com.netease.caipiao.szc.adapter;

import android.view.View;
import android.widget.ToggleButton;

import com.netease.caipiao.common.util.StringUtils;
import com.netease.caipiao.szc.types.MissNumberType;

class MissNumberClickListener implements View.OnClickListener{
	
	final MissNumberAdapter adapter;
	final MissNumberType item;

	MissNumberClickListener(MissNumberAdapter adapter, MissNumberType item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		if(adapter.checkListener != null){
			item.setChecked(((ToggleButton)v).isChecked());
			// Bet number "7" maps to index 6; with no listener even the item stays unchanged.
			adapter.checkListener.onNumberChecked(StringUtils.parseInt(item.getBetNumber())-1, ((ToggleButton)v).isChecked());
		}
	}

}
