/*
 * Runnable that shows the VIP tip only when the parent MainActivity's current tab tag is "mine",
 * and then stores vip_show as 1 in the Lottery settings. On any other tab it does nothing.
 */
package com.netease.caipiao.common.activities;

import com.netease.caipiao.common.context.Lottery;

class VipShowRunnable implements Runnable {
	final MyLotteryActivityNew activity;
	final Lottery lottery;

	VipShowRunnable(MyLotteryActivityNew myLotteryActivity, Lottery lottery) {
		activity = myLotteryActivity;
		this.lottery = lottery;
	}

	@Override
	public void run() {
		if("mine".equals(((MainActivity) activity.getParent()).getTabHost().getCurrentTabTag())) {
			activity.showVipTip();
			lottery.getSettings().putInt("vip_show", 1);
		}
	}
}
