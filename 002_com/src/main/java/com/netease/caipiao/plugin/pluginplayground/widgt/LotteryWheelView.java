/*
 * Animates a wheel of twelve slots that shows numbers 1 to 11, with a ball image resting outside
 * the rim. startSpin hands off to WheelStartRunnable, which calls spinWheel 200 ms later; the
 * wheel turns one way while the ball moves inward and circles the other way until it stops on the
 * result slot. WheelSpinStartListener then calls showResultBall, which pops up a PrizeResultView,
 * and WheelResultListener either ends the spin or calls fadeOutResult, whose WheelFadeOutListener
 * ends it. The listeners read and write this view's package-private fields (spinning, soundPool,
 * stream ids, ringerMode, onStopListener) directly. Every bitmap is decoded shrunk by one scale,
 * chosen so the background fits the given size without being enlarged.
 */
package com.netease.caipiao.plugin.pluginplayground.widgt;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.SoundPool;
import android.view.Gravity;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.netease.caipiao.plugin.pluginplayground.R;

import java.util.Random;

import plugin.playground.AppUtils;

public class LotteryWheelView extends FrameLayout {

	/**
	 * Numbers run 1 to 11; 0 means no number has been set.
	 */
	int currentNum = 0;
	int resultNum = 0;
	/**
	 * Slot index 1 to 12, computed as (16 - number) % 12; number 0 maps to slot 4, which no number
	 * from 1 to 11 reaches, so 4 marks "no number".
	 */
	int currentSlot = 4;
	int resultSlot = 4;
	double spinRatio = 0.3;// 盘面转过的角度占总角度的比例，其余由球转过
	int slotCount = 12;
	/**
	 * 30 degrees per slot.
	 */
	private double slotAngle = 360.0 / slotCount;
	private boolean randomResult = true;
	/**
	 * Set by startSpin and cleared by the result or fade-out listener once the sequence ends.
	 */
	boolean spinning = false;
	private float scale = 1;
	private String prizeResultDesc = "";
	OnWheelStopListener onStopListener;
	private long rotateDuration = 5000;
	private long resultDuration = 1000;
	/**
	 * Whole extra turns added to the spin angle.
	 */
	private int spinCycles = 1;

	int wheel90SoundId;
	int wheel240SoundId;
	int locationSoundId;
	int spinStreamId;
	int resultStreamId;
	SoundPool soundPool = null;
	AudioManager audioManager;
	/**
	 * Snapshot of the ringer mode; the listeners play sounds only while it equals
	 * RINGER_MODE_NORMAL.
	 */
	int ringerMode = AudioManager.RINGER_MODE_NORMAL;
	/**
	 * If moveResultToTarget is true or needRemoveResultView is false, the result view stays up
	 * rather than fading out.
	 */
	boolean moveResultToTarget = false;
	boolean needRemoveResultView = true;

	private Bitmap backgroundBitmap;
	private ImageView wheelImage;
	private ImageView ballImage;
	PrizeResultView resultView;
	private float backgroundCenterX;// 盘面X
	private float backgroundCenterY;// 盘面Y
	private float wheelHalfWidth;
	private float wheelRadius;
	private float ballOrbitRadius;
	private float ballHalfWidth;
	/**
	 * Degrees, counter-clockwise from the positive x axis, as in math coordinates.
	 */
	double ballAngle;
	float spinDegrees;
	/**
	 * spinDegrees is the share turned by the wheel, and residualDegrees the share turned by the
	 * ball around the wheel center.
	 */
	float residualDegrees;
	private Context context;
	private int offsetDp = 11;// 盘面offset
	/**
	 * 旋转时是否播放wheel90音效（否则播放wheel240）
	 */
	boolean wheel90Sound = false;

	public LotteryWheelView(Context context, int width, int height) {
		super(context);
		this.context = context;
		// Must come before init, because loadScaledBitmap divides by scale.
		scale = computeScale(width, height);
		init();
	}

	public void setWheel90Sound(boolean wheel90Sound) {
		this.wheel90Sound = wheel90Sound;
	}

	public void setNeedRemoveResultViewt(boolean value) {
		needRemoveResultView = value;
	}

	public void setNeedMoveResultToTarget(boolean value) {
		moveResultToTarget = value;
	}

	public void setAnimationRotateDuration(long animationRotateDuration) {
		this.rotateDuration = animationRotateDuration;
	}

	public void setAnimationRelultDuration(long animationRelultDuration) {
		this.resultDuration = animationRelultDuration;
	}

	public void setCicleCount(int count) {
		this.spinCycles = count;
	}

	public void stopSounds() {
		if (soundPool != null) {
			soundPool.stop(spinStreamId);
			soundPool.stop(resultStreamId);
		}
	}

	public void showResultView() {
		// Removing before adding keeps the result view from being added to this layout twice.
		this.removeView(resultView);
		if (resultView == null) {
			initResultView();
		}
		this.addView(resultView);
	}

	public PrizeResultView getD11ZPResultView() {
		return resultView;
	}

	public void showWaitPrize(String prePeriod, int distance) {
		// Needs resultView, which init creates only when the background bitmap decodes.
		resultView.showWaitPrize(prePeriod, distance);
		this.invalidate();
	}

	public void hideResultView() {
		this.removeView(resultView);
		this.invalidate();
	}

	public void setPrizeResultDesc(String prizeResultDesc) {
		this.prizeResultDesc = prizeResultDesc;
	}

	public OnWheelStopListener getOnStopListener() {
		return onStopListener;
	}

	public void setOnStopListener(OnWheelStopListener onStopListener) {
		this.onStopListener = onStopListener;
	}

	private float computeScale(int width, int height) {
		float scaleWidth = 0;
		float scaleHeight = 0;
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(context.getResources(), R.drawable.d11_view_bg, options);
		// Converts the raw resource size into the size a decode at the device density gives, by
		// multiplying by target over source density.
		int bitmapWidth = options.outWidth * options.inTargetDensity / options.inDensity;
		int bitmapHeight = options.outHeight * options.inTargetDensity / options.inDensity;
		scaleWidth = (width * 1.0f) / bitmapWidth;
		scaleHeight = (height * 1.0f) / bitmapHeight;
		// The smaller ratio keeps the aspect ratio, and the cap at 1 means bitmaps are never
		// enlarged; a 600 px wide background shown at a width of 480 gives 0.8.
		return Math.min(Math.min(scaleHeight, scaleWidth), 1.0f);
	}

	public void setCurrentNum(int num) {
		// An out-of-range number leaves currentNum unchanged, yet the slot is still recomputed
		// from it; number 7 gives (16 - 7) % 12 = 9.
		if (num >= 1 && num <= 11)
			currentNum = num;
		currentSlot = (16 - currentNum) % slotCount;
		// Only number 4 (or any value giving 12) lands on 0, which becomes slot 12.
		if (currentSlot <= 0)
			currentSlot += 12;
		// A fresh wheel image drops any rotation held by fill-after, and placeBall then puts the
		// ball on the new slot.
		setWheelImage(backgroundBitmap);
		placeBall();
	}

	public void setResultNum(int num) {
		if (num >= 1 && num <= 11)
			resultNum = num;
		resultSlot = (16 - resultNum) % slotCount;
		if (resultSlot <= 0)
			resultSlot += 12;
	}

	public void setRandomResult(boolean random) {
		randomResult = random;
	}

	public int getResultNum() {
		return resultNum;
	}

	public void startSpin() {
		// Drops the fill-after transforms of the previous spin so the new animations start from
		// the laid-out positions.
		ballImage.clearAnimation();
		wheelImage.clearAnimation();
		removeView(resultView);
		spinning = true;
		if (audioManager != null) {
			// Re-read on each spin so the sound listeners see the current ringer setting.
			ringerMode = audioManager.getRingerMode();
		}
		// spinWheel reads on-screen locations, so it runs as a delayed post rather than inline.
		ballImage.postDelayed(new WheelStartRunnable(this), 200);
	}

	final void spinWheel() {
		int wl[] = new int[2];
		// The wheel and ball screen positions give the wheel center relative to the ball view's
		// origin, which serves as the pivot for the ball's rotation.
		wheelImage.getLocationOnScreen(wl);
		int bl[] = new int[2];
		ballImage.getLocationOnScreen(bl);
		/* 补偿球居中和盘面对齐 */
		float x = wheelHalfWidth + wl[0] - bl[0];
		float y = wheelHalfWidth + wl[1] - bl[1];
		float radius[] = new float[2];
		// The inward move is 0.45 of the wheel half-width along ballAngle; buildBallAnimation
		// negates x and keeps y, because screen y grows downward.
		radius[0] = (float) ((wheelRadius - ballOrbitRadius) * Math.cos(Math.toRadians(ballAngle)));
		radius[1] = (float) ((wheelRadius - ballOrbitRadius) * Math.sin(Math.toRadians(ballAngle)));// 圆面坐标转为屏幕坐标
		// A random result is drawn when random mode is on, or when no valid number was set and the
		// slot is still 4.
		if (randomResult || resultSlot == 4) {
			resultNum = new Random().nextInt(11) + 1;
			resultSlot = (16 - resultNum) % slotCount;
			if (resultSlot <= 0)
				resultSlot += 12;
		}
		// Slots to travel, times 30 degrees, plus whole turns; from slot 9 to slot 3 with one
		// cycle this is (9 - 3 + 12) % 12 * 30 + 360 = 540, so the wheel turns 162 and the ball
		// 378.
		double degree = (currentSlot - resultSlot + slotCount) % slotCount * slotAngle + 360.0d * spinCycles;
		spinDegrees = (float) (spinRatio * degree);// 路程旋转角度
		residualDegrees = (float) (degree - spinDegrees);// 剩余旋转角度
		AnimationSet set = buildBallAnimation(radius, new float[] { x, y });
		set.setDuration(rotateDuration);
		set.setRepeatCount(0);
		set.setFillAfter(true);
		set.setInterpolator(new DecelerateInterpolator());
		// The wheel turns counter-clockwise (a negative angle) about its own center while the ball
		// turns clockwise, so the ball moves the full degree relative to the wheel.
		RotateAnimation ra = new RotateAnimation(0, -spinDegrees, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		ra.setInterpolator(new DecelerateInterpolator());
		ra.setRepeatCount(0);
		ra.setDuration(rotateDuration);
		ra.setFillAfter(true);
		// The listener plays the spin sound when the animation starts and calls showResultBall
		// when it ends; the ball set has the same duration.
		ra.setAnimationListener(new WheelSpinStartListener(this));
		wheelImage.startAnimation(ra);
		ballImage.startAnimation(set);
	}

	public void showResult(int resultNum, String prizeResultDesc) {
		showResultView();
		resultView.showResult(resultNum, prizeResultDesc);
	}

	final void showResultBall() {
		showResult(resultNum, prizeResultDesc);
		// The result view grows from nothing to full size about its center over 800 ms.
		ScaleAnimation sa = new ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		sa.setDuration(800);
		sa.setFillAfter(true);
		sa.setInterpolator(new AccelerateInterpolator());
		sa.setAnimationListener(new WheelResultListener(this));
		resultView.startAnimation(sa);
	}

	final void fadeOutResult() {
		AlphaAnimation aa = new AlphaAnimation(1.0f, 0f);
		aa.setFillAfter(true);
		aa.setDuration(500);
		// The fade waits resultDuration ms, then lasts 500 ms.
		aa.setStartOffset(resultDuration);
		aa.setAnimationListener(new WheelFadeOutListener(this));
		resultView.startAnimation(aa);
	}

	private void placeBall() {
		// The ball view is rebuilt each time, so no earlier animation transform carries over.
		this.removeView(ballImage);
		ballImage = new ImageView(context);
		Bitmap ball = loadScaledBitmap(R.drawable.d11_ball);
		ballImage.setImageBitmap(ball);
		ballHalfWidth = ball.getWidth() / 2;
		// Center of the slot; slot 9 gives 9 * 30 - 15 = 255 degrees.
		ballAngle = currentSlot * slotAngle - slotAngle / 2;
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER;
		// Margins are offsets from the centered position; the ball sits wheelRadius +
		// ballHalfWidth from the center and is shifted up by offsetDp * scale dp, like the wheel.
		// wheelRadius must already be set by setWheelImage.
		int x = (int) ((wheelRadius + ballHalfWidth) * Math.cos(Math.toRadians(ballAngle)));
		int y = (int) (-(wheelRadius + ballHalfWidth) * Math.sin(Math.toRadians(ballAngle)) - AppUtils
				.dp2px(context, offsetDp * scale));// 圆面坐标转为屏幕坐标需要 * -1
		params.setMargins(x, y, 0, 0);
		ballImage.setLayoutParams(params);
		this.addView(ballImage);
		invalidate();
	}

	/**
	 * Wheel, ball, panel and sounds are set up only when the background decodes. The ringer mode
	 * is read here and again by startSpin.
	 */
	private void init() {
		// Decoded first because every later step, and the sound setup, depends on it being
		// non-null.
		backgroundBitmap = loadScaledBitmap(R.drawable.d11_view_bg);
		ImageView background = new ImageView(context);
		background.setImageBitmap(backgroundBitmap);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER;
		background.setLayoutParams(params);
		this.addView(background);
		if (backgroundBitmap != null) {
			backgroundCenterX = backgroundBitmap.getWidth() / 2.0f;
			backgroundCenterY = backgroundBitmap.getHeight() / 2.0f;
			// setWheelImage must run before placeBall, because it sets wheelRadius and
			// wheelHalfWidth.
			initResultView();
			setWheelImage(backgroundBitmap);
			placeBall();
			// Sound
			if (soundPool == null) {
				// Up to 8 streams on the music stream; the three sounds are loaded only once.
				soundPool = new SoundPool(8, AudioManager.STREAM_MUSIC, 100);
				wheel90SoundId = soundPool.load(context, R.raw.wheel90, 1);
				wheel240SoundId = soundPool.load(context, R.raw.wheel240, 1);
				locationSoundId = soundPool.load(context, R.raw.location, 1);
			}
			if (audioManager == null) {
				audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
			}
			if (audioManager != null){
				ringerMode = audioManager.getRingerMode();
			}
		}
	}

	private void initResultView() {
		resultView = new PrizeResultView(context);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER;
		// Under centered gravity a bottom margin lifts the view by that amount, which matches the
		// wheel's negative top margin.
		params.setMargins(0, 0, 0, AppUtils.dp2px(context, offsetDp * scale));
		resultView.setLayoutParams(params);
	}

	private void setWheelImage(Bitmap bitmap) {
		if (wheelImage != null) {
			this.removeView(wheelImage);
		}
		wheelImage = new ImageView(context);
		Bitmap img = loadScaledBitmap(R.drawable.d11_view);
		wheelImage.setImageBitmap(img);
		wheelHalfWidth = img.getWidth() / 2.0f;
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER;
		params.setMargins(0, -AppUtils.dp2px(context, offsetDp * scale), 0, 0);
		wheelImage.setLayoutParams(params);
		this.addView(wheelImage);
		// The ball rests outside the full radius, and spinWheel moves it in to the 0.55 orbit.
		wheelRadius = wheelHalfWidth * 1.0f;
		ballOrbitRadius = wheelHalfWidth * 0.55f;
	}

	private Bitmap loadScaledBitmap(int id) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(getResources(), id, options);
		// The first pass fills inDensity; raising it by 1/scale makes the decoder shrink the
		// bitmap by scale, so 320 at scale 0.8 becomes 400.
		options.inDensity = (int) (options.inDensity / scale);
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeResource(getResources(), id, options);
	}

	/**
	 * Puts a translate and a rotate into one set with a shared interpolator; the rotation pivot is
	 * given in absolute coordinates of the ball view, i.e. the wheel center.
	 */
	private AnimationSet buildBallAnimation(float[] endXY, float[] rotateTo) {
		AnimationSet set = new AnimationSet(true);
		TranslateAnimation t = new TranslateAnimation(0, -endXY[0], 0, endXY[1]);
		t.setRepeatCount(0);
		t.setFillAfter(true);// 不反弹
		set.addAnimation(t);
		RotateAnimation r = new RotateAnimation(0, residualDegrees, Animation.ABSOLUTE, rotateTo[0],
				Animation.ABSOLUTE, rotateTo[1]);
		r.setRepeatCount(0);
		t.setFillAfter(true);
		set.addAnimation(r);
		return set;
	}
}
