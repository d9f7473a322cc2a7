/*
 * Click handler for channel buttons: it reads the PayChannel stored as the view's tag and passes
 * it, possibly null, to choosePayChannel.
 */
package com.netease.caipiao.pay;

import android.view.View;

import com.netease.caipiao.common.types.PayChannel;

class PayChannelClickListener implements View.OnClickListener {
	final PayActivity activity;

	PayChannelClickListener(PayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		PayChannel payChannel = (PayChannel) v.getTag();
		activity.choosePayChannel(payChannel);
	}
}
