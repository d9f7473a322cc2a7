/*
 * Holds the state of one die drawn by DiceView: its base position, how far each bounce may stray,
 * the rolling flag, the face points and the current tumbling frame. DiceView creates it in
 * setDiceParams and reads offsetX/offsetY after randomizeTarget to build bounce animations.
 * DiceView also advances frameIndex while drawing and writes points and rolling when a roll ends.
 */
package com.netease.caipiao.common.widget;

import java.util.Random;

class DiceModel {

	final DiceView owner;
	// 起点
	int startX;
	// 开始xy
	public int baseX;
	int startY;
	// 开始xy
	public int baseY;
	// 目标偏移
	int spread;
	// 摇的时间
	int duration;
	// 预设置点数： < 1 或者 > 6，点数正常计算
	int presetPoints = -1;
	int points;
	final int frameCount;
	int frameIndex;
	public int offsetX;
	public int offsetY;
	int initialDuration;
	private long lastRollTime = 0;

	Random random = new Random();

	boolean rolling = false;

	private int defaultSpread = 200;

	DiceModel(DiceView owner, int left, int top, int sp, int maxDiff, int preset) {
		this.owner = owner;
		// rollFrames is a field initializer of DiceView, so it is already filled when
		// setDiceParams builds this model.
		frameCount = this.owner.rollFrames.length;
		startX = left;
		baseX = left;
		startY = top;
		baseY = top;
		spread = sp;
		presetPoints = preset;
		duration = maxDiff;
		initialDuration = maxDiff;
		// The die starts on a random face 1–6, so the face shown before the first roll is random
		// too.
		points = random.nextInt(6) + 1; // 加1,摇点数范围还是1-6
		frameIndex = random.nextInt(owner.rollFrames.length);
	}

	public int getPoints() {
		return points;
	}

	public int getFrameIndex() {
		return frameIndex;
	}

	public boolean isStopped() {
		return !rolling;
	}

	// for random offsets
	void randomizeTarget() {
		// With spread 200, the x distance is 25 plus nextInt(175), so 25–199, and the y distance
		// is 50 plus nextInt(150), so 50–199, each with a random sign. A spread below 2 makes the
		// bound 0, and nextInt(0) throws IllegalArgumentException.
		int offsetX = spread / 8 + random.nextInt(spread * 7 / 8);
		offsetX *= random.nextInt(2) == 0 ? -1 : 1;
		int offsetY = spread / 4 + random.nextInt(spread * 3 / 4);
		offsetY *= random.nextInt(2) == 0 ? -1 : 1;

		// The stored offsets are absolute (base plus distance); DiceView subtracts baseX and baseY
		// again to get the translation.
		this.offsetX = baseX + offsetX;
		this.offsetY = baseY + offsetY;
	}

}
