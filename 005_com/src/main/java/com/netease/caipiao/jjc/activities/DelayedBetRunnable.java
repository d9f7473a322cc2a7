/*
 * Deferred task that switches the parent listener's activity to page 0 when it runs.
 */
package com.netease.caipiao.jjc.activities;

class DelayedBetRunnable implements Runnable {
	final JczqBetClickListener parent;

	DelayedBetRunnable(JczqBetClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		parent.activity.selectPage(0);
	}
}
