/*
 * Runnable that calls updateCountdown on the held fragment each time it is run.
 */
package com.netease.caipiao.szc.fragment;

class CombineMissLoadRunnable implements Runnable {

	final CombineMissBetttingFragment fragment;

	@Override
	public void run() {
		fragment.updateCountdown();
	}

	CombineMissLoadRunnable(CombineMissBetttingFragment fragment) {
		this.fragment = fragment;
	}
}
