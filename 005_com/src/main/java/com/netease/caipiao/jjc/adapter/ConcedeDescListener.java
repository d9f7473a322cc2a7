/*
 * Handles clicks on the concede column header by asking the adapter to show the concede
 * description dialog from string resources.
 */
package com.netease.caipiao.jjc.adapter;

import android.view.View;

import com.netease.caipiao.R;

class ConcedeDescListener implements View.OnClickListener {
	final JclqDxfOrderAdapter adapter;
	ConcedeDescListener(JclqDxfOrderAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void onClick(View v) {
		adapter.showDescDialog(R.string.concede_desc, R.string.concede_detail_desc);
	}
	
}
