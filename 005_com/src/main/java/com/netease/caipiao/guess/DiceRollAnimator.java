/*
 * Animates up to three dice. Each die cycles its faces as a looping frame animation while it
 * bounces vertically through a chain of four translate animations, then it settles on a fixed
 * result face. startRoll starts the dice 500 ms apart, and each die is stopped by a task posted
 * 1500 ms after it starts, which is the length of the 450+450+300+300 ms bounce chain. Every die
 * gets its own animator instance, which listens to its own translations to start the next one.
 */
package com.netease.caipiao.guess;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.netease.caipiao.R;

import java.util.Random;

public class DiceRollAnimator implements Animation.AnimationListener {
	/**
	 * Drawable ids in order, so a result value is an index from 0 to 5 into this array.
	 */
	static int [] diceFaces =  {R.drawable.dice1_guess,R.drawable.dice2_guess,R.drawable.dice3_guess,R.drawable.dice4_guess,
        R.drawable.dice5_guess,R.drawable.dice6_guess};
	private AnimationDrawable diceDrawable;
	private ImageView diceView;
	/**
	 * Bounce steps play in order, and onAnimationEnd moves from one step to the next.
	 */
	private Animation [] frameAnimations = new Animation[4];
	/**
	 * Cleared by stopRoll so that a bounce ending after the stop does not start another one.
	 */
	private boolean animating = true;
	
	/**
	 * result must hold at least three face indexes, read as result[0], result[1] and result[2] for
	 * the three dice.
	 */
	public static void startRoll(Activity parent, int[] result, ImageView dice1Result,ImageView dice2Result,ImageView dice3Result){
		showDie(parent, dice1Result, result[0]);
    	dice2Result.postDelayed(new DiceStartTask1(parent, dice2Result, result), 500L);
    	dice3Result.postDelayed(new DiceStartTask2(parent, dice3Result, result), 1000L);
	}
	
	static void showDie(Activity parent, ImageView diceView, int index) {
		diceView.setVisibility(View.VISIBLE);
		DiceRollAnimator ani = new DiceRollAnimator(diceView, parent);
		ani.beginFirstFrame();
		
		diceView.postDelayed(new DiceStopTask(ani, diceView, index), 1500L);
	}
	
	public DiceRollAnimator(ImageView diceView, Activity act) {
		this.diceView = diceView;
		diceDrawable = new AnimationDrawable();
		
		// A random first face keeps the dice from cycling in step; e.g. startIndex 4 adds faces at
		// indexes 4, 5, 0, 1, 2, 3, each shown for 100 ms.
		int startIndex = new Random().nextInt(6);
		for (int i=0; i<6; i++) {
			diceDrawable.addFrame(act.getResources().getDrawable(diceFaces[(i + startIndex) % 6]), 100);
		}
		diceDrawable.setOneShot(false);
		
		// Vertical offsets in pixels: from -10 to 10, back to -6, up to 6, then settle at 0.
		frameAnimations[0] = createTranslate(450, -10, 10);
		frameAnimations[1] = createTranslate(450, 10, -6);
		frameAnimations[2] = createTranslate(300, -6, 6);
		frameAnimations[3] = createTranslate(300, 6, 0);
		
	}
	
	private Animation createTranslate(long time, float from, float to) {
		TranslateAnimation translateAnim = new TranslateAnimation(0, 0, from, to);
		
		translateAnim.setDuration(time);
		// Holds the view at each step's end offset until the next step starts, and after the last
		// step.
		translateAnim.setFillAfter(true);
		translateAnim.setAnimationListener(this);
		return translateAnim;
	}
	
	private void beginFirstFrame() {
		diceView.setBackgroundDrawable(diceDrawable);
		diceDrawable.start();
		// Only the first step starts here; later steps are chained from onAnimationEnd.
		diceView.startAnimation(frameAnimations[0]);
	}
	
	final void stopRoll() {
		animating = false;
		if (diceDrawable.isRunning())
			diceDrawable.stop();
		// Removes the cycling drawable; DiceStopTask then sets the final face as the background.
		diceView.setBackgroundDrawable(null);
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		if (animating) {
			// chain to the next bounce animation
			int length = frameAnimations.length;
			for (int i=0; i<length; ++i) {
				// Finds which step just ended; the last step (index 3) has no successor, so the
				// chain stops there.
				if (i + 1 < length && animation.hashCode() == frameAnimations[i].hashCode()) {
					diceView.startAnimation(frameAnimations[i+1]);
					break;
				}
			}
		}
		
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public void onAnimationStart(Animation animation) {
		
	}
	
}
