/*
 * Click handler that shows an alert saying a large prize awaits manual verification and that staff
 * will help claim it; its confirm button has no listener.
 */
package com.netease.caipiao.common.activities;

import android.view.View;

import com.netease.caipiao.common.widget.AlertBuilder;

class PrizeCheckingClickListener implements View.OnClickListener {
	
	PrizeCheckingClickListener(OrderDetailActivity own) {
		this.activity = own;
	}

	@Override
	public void onClick(View v) {
        new AlertBuilder(activity)
        	.setMessage("大奖奖金等待人工核对确认中，确认完成后将有示例平台专人负责协助您领奖！")
        	.setPositiveButton("确定", null)
        	.create().show();
	}
	
	final OrderDetailActivity activity;

}
