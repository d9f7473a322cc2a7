/*
 * Runs after a delay to stop one die's looping animation, show the still image for the drawn
 * value, and append that value to the panel's period text.
 */
package com.netease.caipiao.szc.countdown;

import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

class AwardAnimationStopper implements Runnable {
	final K3AwardPanel panel;
	final ImageView iv;
	final int value;
	AwardAnimationStopper(K3AwardPanel panel, ImageView iv, int value) {
		this.panel = panel;
		this.iv = iv;
		this.value = value;
	}

	@Override
	public void run() {
		AnimationDrawable anim = (AnimationDrawable) iv.getBackground();
		if (anim.isRunning()) {
			anim.stop();
		}

		// value must be 1 to 6 because it indexes awardImages by value minus 1; a value of 4 shows
		// awardImages[3].
		iv.setBackgroundResource(K3AwardPanel.awardImages[value - 1]);
		panel.awardPeriodText.setText(panel.awardPeriodText.getText().toString() + " "
				+ value);
	}
}
