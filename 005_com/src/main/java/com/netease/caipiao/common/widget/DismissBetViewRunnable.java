/*
 * Dismisses the tip popup of the BetView it was built with when run.
 */
package com.netease.caipiao.common.widget;

class DismissBetViewRunnable implements Runnable {
	
	final BetView view;

	DismissBetViewRunnable(BetView v) {
		view = v;
	}

	@Override
	public void run() {
		view.tipPopup.dismiss();
	}
}
