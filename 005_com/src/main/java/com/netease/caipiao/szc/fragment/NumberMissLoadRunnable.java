/*
 * Runnable that calls updatePeriod on the held fragment each time it runs.
 */
package com.netease.caipiao.szc.fragment;

class NumberMissLoadRunnable implements Runnable {

	final NumberMissBettingFragment fragment;

	@Override
	public void run() {
		fragment.updatePeriod();
	}

	NumberMissLoadRunnable(NumberMissBettingFragment fragment) {
		this.fragment = fragment;
	}
}
