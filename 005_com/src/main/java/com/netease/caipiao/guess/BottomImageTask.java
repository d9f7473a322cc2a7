/*
 * Posted with a delay, this task swaps the animator's bottom image to the frame at index in the
 * shared resource array.
 */
package com.netease.caipiao.guess;

class BottomImageTask implements Runnable {

	final KlpkCardAnimator owner;
	final int[] resIds;
	final int index;

	BottomImageTask(KlpkCardAnimator owner, int[] resIds, int index) {
		this.owner = owner;
		this.resIds = resIds;
		this.index = index;
	}

	@Override
	public void run() {
		owner.bottomImage.setBackgroundResource(resIds[index]);
	}
}
