/*
 * Runnable posted by the stepper listener that later calls refresh on that row's stepper.
 */
package com.netease.caipiao.jjc.adapter;

class DelayedRefresh implements Runnable {

	final GroupStepperListener listener;

	DelayedRefresh(GroupStepperListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.holder.stepper.refresh();
	}

}
