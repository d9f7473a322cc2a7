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
		// Always two dice, matching the two centre positions measured in startAnim.
		owner.rollDice(2, values, positions, new DiceEndListener(this));
	}
}
