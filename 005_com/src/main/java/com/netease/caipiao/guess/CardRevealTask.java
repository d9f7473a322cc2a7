/*
 * Delayed callback that makes the animator slide its cards in.
 */
package com.netease.caipiao.guess;

class CardRevealTask implements Runnable {

	final KlpkCardAnimator owner;

	CardRevealTask(KlpkCardAnimator owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.revealCards();
	}
}
