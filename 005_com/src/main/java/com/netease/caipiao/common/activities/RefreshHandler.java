/*
 * Message handler for the order screen: a message whose what is 1 tells refreshView that its
 * refresh is complete, and any other code is ignored.
 */
package com.netease.caipiao.common.activities;

import android.os.Handler;
import android.os.Message;

class RefreshHandler extends Handler {
	
	RefreshHandler(OrderDetailActivity own) {
		this.activity = own;
	}

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            activity.refreshView.onRefreshComplete();
        }
    }

    final OrderDetailActivity activity;

}
