/*
 * Handles clicks on the preset-total column header by asking the adapter to show the preset-score
 * description dialog from string resources.
 */
package com.netease.caipiao.jjc.adapter;

import android.view.View;

import com.netease.caipiao.R;

class PresetScoreDescListener implements View.OnClickListener {
	final JclqDxfOrderAdapter adapter;
	PresetScoreDescListener(JclqDxfOrderAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void onClick(View v) {
		adapter.showDescDialog(R.string.preset_score_desc, R.string.preset_score_detail_desc);
	}
}
