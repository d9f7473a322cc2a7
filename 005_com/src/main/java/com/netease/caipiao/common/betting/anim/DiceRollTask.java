/*
 * Runs the dice roll once posted on the panel. The values and positions measured in startAnim are
 * handed to rollDice.
 */
package com.netease.caipiao.common.betting.anim;

class DiceRollTask implements Runnable {
	final DiceBetView owner;
	final int[] values;
	final int[][] positions;

	DiceRollTask(DiceBetView owner, int[] values, int[][] positions) {
		this.owner = owner;
		this.values = values;
		this.positions = positions;
	}
	
	@Override
	public void run() {
		// One die per centre position measured in startAnim.
		owner.rollDice(positions != null ? positions.length : values.length, values, positions, new DiceEndListener(this));
	}
}
