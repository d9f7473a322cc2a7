/*
 * Click handler for the channel hint button. It opens the web pay page at its channel's url, or
 * the default url when that is empty, and closes PayActivity.
 */
package com.netease.caipiao.pay;

import android.view.View;

import com.netease.caipiao.common.types.PayChannel;

class WapPayChannelClickListener implements View.OnClickListener {
	final PayActivity activity;
	final PayChannel channel;

	WapPayChannelClickListener(PayActivity activity, PayChannel channel) {
		this.activity = activity;
		this.channel = channel;
	}

	@Override
	public void onClick(View v) {
		activity.openWapPay(channel.getUrl());
	}
}
