/*
 * Delayed task posted by DiceRollAnimator.startRoll 1000 ms after the start; it rolls the third
 * die, which stops on the face index in faces[2].
 */
package com.netease.caipiao.guess;

import android.app.Activity;
import android.widget.ImageView;

final class DiceStartTask2 implements Runnable {
	final Activity activity;
	final ImageView diceView;
	final int[] faces;

    DiceStartTask2(Activity act, ImageView diceView, int[] faces) {
        this.activity = act;
        this.diceView = diceView;
		this.faces = faces;
    }

    @Override public void run() {
    	DiceRollAnimator.showDie(activity, diceView, faces[2]);
    }
}
