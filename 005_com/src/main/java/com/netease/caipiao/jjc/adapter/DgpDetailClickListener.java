/*
 * Opens DgpDetailActivity for a tapped row. It takes the row's holder from the view tag and stores
 * that item's details on the adapter. It then sends the ticket status and JSON of the matches and
 * details as extras.
 */
package com.netease.caipiao.jjc.adapter;

import android.content.Intent;
import android.view.View;

import com.netease.caipiao.common.json.JsonMapper;
import com.netease.caipiao.jjc.activities.DgpDetailActivity;

class DgpDetailClickListener implements View.OnClickListener {
	final GuessOneOrderAdapter adapter;

	DgpDetailClickListener(GuessOneOrderAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		GuessOrderHolder holder = (GuessOrderHolder) v.getTag();
		// List row 0 is the header, so row p maps to item p-1.
		adapter.details = adapter.items.get(holder.position - 1).getDetails();
		Intent intent = new Intent();
		intent.setClass(adapter.context, DgpDetailActivity.class);
		intent.putExtra("ticketStutas", adapter.ticketStatus);
		intent.putExtra("matchs", JsonMapper.getInstance().toJson(adapter.matches));
		intent.putExtra("detail", JsonMapper.getInstance().toJson(adapter.details));
		adapter.context.startActivity(intent);
	}
}
