/*
 * Draws one die and plays a roll. roll() queues five short translate bounces toward random targets
 * from the DiceModel and plays them one after another through this view's animation listener. When
 * the queue is empty, it settles the points and clears the rolling flag. While rolling, onDraw
 * cycles through the four tumbling frames and invalidates itself; once stopped, it draws the face
 * for the current points. setDiceParams must be called before roll().
 */
package com.netease.caipiao.common.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.netease.caipiao.R;

import java.util.ArrayList;
import java.util.List;

public class DiceView extends ImageView implements android.view.animation.Animation.AnimationListener {

	/**
	 * Stays null until setDiceParams; until then getCurrentPoints reports 1 and isStopped reports
	 * true.
	 */
	DiceModel diceState = null;

	final int[] rollFrames = {R.drawable.dice_f1, R.drawable.dice_f2, R.drawable.dice_f3, R.drawable.dice_f4};
	final private int[] faceResIds = {
			R.drawable.dice1,
			R.drawable.dice2,
			R.drawable.dice3,
			R.drawable.dice4,
			R.drawable.dice5,
			R.drawable.dice6
	};

	private int lastDrawnRes;
	/**
	 * Queue of bounces consumed from the front by playNextAnimation.
	 */
	List<Animation> pendingAnimations = new ArrayList<Animation>();

	Animation currentAnimation = null;

	long lastFrameTime = 0;

	@Override
	public void onAnimationEnd(Animation animation) {
		// Each finished bounce starts the next one, so the queued bounces run strictly in
		// sequence.
		playNextAnimation();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	public DiceView(Context context) {
		super(context);
	}

	public void setDiceParams(int x, int y, int spread, int presetPoint) {
		// Replaces any earlier model, so a new random starting face and frame are picked each
		// time.
		diceState = new DiceModel(this, x, y, spread, 1200, presetPoint);
	}

	public int getCurrentPoints() {
		return null == diceState ? 1 : diceState.getPoints();
	}

	public boolean isStopped() {
		return null == diceState ? true : diceState.isStopped();
	}

	public DiceModel getDiceState() {
		return diceState;
	}

	/**
	 * Pops the head of the queue, registers this view as its listener and starts it. An empty
	 * queue ends the roll: a presetPoints in 1–6 wins, e.g. preset 4 always lands on 4. A preset
	 * of -1 or 7 draws a random face. diceState is used without a null check, which relies on
	 * roll() having checked it.
	 */
	private void playNextAnimation() {
		if (pendingAnimations.size() > 0) {
			currentAnimation = pendingAnimations.get(0);
			currentAnimation.setAnimationListener(this);
			pendingAnimations.remove(0);
			startAnimation(currentAnimation);
		} else {
			if (diceState.presetPoints >= 1 && diceState.presetPoints <= 6) {
				diceState.points = diceState.presetPoints;
			} else {
				diceState.points = diceState.random.nextInt(6) + 1; // 加1,摸点数范围还是1-6
			}
			diceState.rolling = false;
		}
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (null == diceState)
			return;

		// 转到新的frame
		if (System.currentTimeMillis() - lastFrameTime > 50) {
			diceState.frameIndex += 1;
			diceState.frameIndex %= rollFrames.length;
			lastFrameTime = System.currentTimeMillis();
		}

		BitmapDrawable d;
		if (diceState.isStopped()) {
			// points is kept in 1–6, so points-1 indexes faceResIds 0–5.
			d = (BitmapDrawable) getContext().getResources().getDrawable(faceResIds[diceState.getPoints() - 1]);
			if (lastDrawnRes != faceResIds[diceState.getPoints() - 1]) {
				lastDrawnRes = faceResIds[diceState.getPoints() - 1];
			}
		} else {
			d = (BitmapDrawable) getContext().getResources().getDrawable(rollFrames[diceState.getFrameIndex()]);
			if (lastDrawnRes != rollFrames[diceState.getFrameIndex()]) {
				lastDrawnRes = rollFrames[diceState.getFrameIndex()];
			}
			// Requesting another draw while rolling keeps frames advancing; the loop ends by
			// itself once rolling turns false.
			invalidate();
		}
		// The bitmap is drawn at 0,0 on top of whatever ImageView.onDraw painted.
		canvas.drawBitmap(d.getBitmap(), 0, 0, null);
	}

	@SuppressLint("NewApi")
	public void roll() {
		if (null == diceState)
			throw new RuntimeException("please set the dice params,call setParams(,,,)");
		// The queue is emptied before the old animation is cancelled, so the remaining bounces of
		// an earlier roll are dropped.
		pendingAnimations.clear();
		// Animation.cancel exists from API level 8, hence the version check and the NewApi
		// suppression.
		if (null != currentAnimation && !currentAnimation.hasEnded() && Build.VERSION.SDK_INT >= 8) {
			currentAnimation.cancel();
		}

		setImageResource(faceResIds[diceState.getPoints() - 1]);
		// Five bounces of 200 ms give about one second of motion. CycleInterpolator(0.5f) is half
		// a sine cycle, so each bounce goes out to its target and back to the start.
		for (int i = 0; i < 5; i++) {
			diceState.randomizeTarget();
			TranslateAnimation t = new TranslateAnimation(0, diceState.offsetX - diceState.baseX, 0,
					diceState.offsetY - diceState.baseY);
			t.setDuration(200);
			t.setInterpolator(new CycleInterpolator(0.5f));
			t.setFillAfter(true);
			pendingAnimations.add(t);
		}

		// Restarting the frame clock makes the first tumbling frame change 50 ms after the roll
		// starts.
		lastFrameTime = System.currentTimeMillis();
		// rolling is set before the first bounce so onDraw shows tumbling frames at once.
		diceState.rolling = true;
		playNextAnimation();
	}
}
