/*
 * Runs when a die's roll time is up. It stops the frame cycling and clears the background, then
 * shows the fixed face at faceIndex, which must be from 0 to 5.
 */
package com.netease.caipiao.guess;

import android.widget.ImageView;

final class DiceStopTask implements Runnable {
	final DiceRollAnimator animator;
	final ImageView diceView;
	final int faceIndex;
	DiceStopTask(DiceRollAnimator animator, ImageView image, int index) {
		this.animator = animator;
		this.diceView = image;
		this.faceIndex = index;
	}

    @Override
	public void run() {
		animator.stopRoll();
		diceView.setBackgroundResource(DiceRollAnimator.diceFaces[faceIndex]);
	}
}
