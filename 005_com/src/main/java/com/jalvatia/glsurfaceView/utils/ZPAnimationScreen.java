/*
 * Runs a spinning-wheel draw on an OpenGL plane: the wheel turns, balls roll around it until they
 * stop, and the slots they land in become results shown as numbered discs. initElements picks each
 * ball's target and starts a cycle, update advances an integer state machine (fade in, free spin,
 * physics spin, pause, pop-up, move, ready) and drawFrame draws what the current state needs. Ball
 * count, type count, RESULTS, POSITIONS and target positions are static, so every instance and the
 * static helpers share them. When the discs finish moving, the results are ordered and the view's
 * stop listener is called.
 */
package com.jalvatia.glsurfaceView.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.SoundPool;

import com.netease.caipiao.R;
import com.netease.caipiao.common.context.Lottery;

import java.io.InputStream;

import javax.microedition.khronos.opengles.GL10;

public class ZPAnimationScreen extends Screen {
	public static boolean calTargetPosion = true;// 是否重新计算位置
	static float wheelRadius = 128; // 转盘半径
	static float innerRadius = 44;
	static float circleRadius = 8.5f; // 木球半径
	static float displayRadius = 30;
	public static int circleNummber = 2;// 球数
	public static int typeNumber = 20;// 种类数
	/**
	 * Degrees of wheel rotation per slot; 20 types give 18 degrees. Only changePara recomputes it.
	 */
	static float angleStep = 360.0f / typeNumber;
	/**
	 * Per-ball result, first circleNummber entries used; starts as 0..39, is handed to Generator
	 * to fill, then rewritten in state 2 into the slot under each ball.
	 */
	public static final int[] RESULTS = new int[40];
	/**
	 * Where each result disc ends in state 6, indexed by result value; resize fills the first
	 * typeNumber entries from POSITIONS.
	 */
	public static Vector2[] targetPosition = new Vector2[40];
	static Action2[] targetActions = new Action2[10];
	static CircleDisplay[] displays = new CircleDisplay[10];
	public static final float[][] POSITIONS = new float[40][2];
	int wheelSoundId;
	int resultSoundId;
	private Bitmap wheelBitmap;// 快2显示的图片
	public Plane plane;
	Circle wheel;
	Circle outerCircle;
	TextureAtlas atlas;
	TextureRegion wheelRegion;
	TextureRegion ballRegion;
	TextureRegion[] numberRegions = new TextureRegion[20];// 每个小球的区域
	/**
	 * Each frame's physics in state 1 is split into this many equal steps of stepTime.
	 */
	int subSteps = 10;
	float stepTime = 0;
	static Circle[] circles = new Circle[10];
	private int state = 0;// 0:fade in ; 1:spinning ; 2:wait, then lay out results;
							// 3:show results;4:initial spin;5:ready;6:changingPosion;
							// 7:notify stop
	float elapsed = 0;
	float spinTimer = 0.0f; // delay before laying out results after all have been stopped
	boolean stopping = false; // set once any circle has stopped.
	boolean allStopped = false; // true while a circle or the wheel is still moving.
	int streamId = 0; // stream id of the sound, use it to stop wheel sound from
						// playing
	static Vector2[] pointerPositions;
	TextureRegion[] colorRegions = new TextureRegion[2];
	TextureRegion[] digitRegions = new TextureRegion[10];
	/**
	 * One easing reused for the fade-in alpha, the disc pop-up and the final move; formAToB
	 * restarts it for each phase.
	 */
	Action easeAction = new Action(0, 1, "sineOut");
	SoundPool soundPool = null;
	AudioManager audioManager = null;

	public static interface OnStopListener {
		void onStartLocate(Kuai2GLView root);

		void onStop(Kuai2GLView root);
	}

	static {
		// With displayRadius 30 and circleRadius 8.5 these are (-47, 0), (47, 0) and (0, 34).
		pointerPositions = new Vector2[3];
		pointerPositions[0] = new Vector2(-displayRadius - 2 * circleRadius, 0);
		pointerPositions[1] = new Vector2(displayRadius + 2 * circleRadius, 0);
		pointerPositions[2] = new Vector2(0, 4 * circleRadius);
		for (int i = 0; i < RESULTS.length; ++i) {
			targetPosition[i] = new Vector2();
			RESULTS[i] = i;
		}
		for (int i = 0; i < targetActions.length; ++i) {
			targetActions[i] = new Action2(1, "sineOut");
			displays[i] = new CircleDisplay();
			circles[i] = new Circle();
		}
	}

	public ZPAnimationScreen(Kuai2GLView root) {
		super(root);
		loadTextures();
		initSound();
		// State 5 makes update and drawFrame do nothing until initElements starts a cycle.
		state = 5;
	}

	@Override
	public void initCamera() {
	}

	@Override
	public void present(float deltaTime, GL10 gl) {
		// plane is null when texture loading failed or after dispose, so nothing is drawn.
		if (plane != null) {
			plane.begin(gl);
			drawFrame(deltaTime);
			plane.end(gl);
		}
	}

	@Override
	public void pause() {
		// Freezes the animation; any exception from stopping the stream, such as soundPool being
		// null after dispose, is ignored.
		state = 5;
		try {
			soundPool.stop(streamId);
		} catch (Exception e) {

		}
	}

	@Override
	public void resume() {
		// Textures are rebuilt from scratch: the old atlas is disposed and the old bitmap recycled
		// before loadTextures, which also recreates plane, wheel and outerCircle.
		if (atlas != null) {
			atlas.disposed();
			atlas = null;

		}
		if (wheelBitmap != null) {
			wheelBitmap.recycle();
		}
		loadTextures();

		if (plane != null) {
			plane.setSize(glView.w, glView.h);
		}
	}

	@Override
	public void resize(float width, float height) {
		if (plane != null) {
			plane.setSize(width, height);
		}
	}

	@Override
	public void dispose() {
		state = 5;
		if (atlas != null) {
			atlas.disposed();
			atlas = null;
		}

		if (soundPool != null) {
			soundPool.release();
			soundPool = null;
		}
		if (plane != null) {
			plane.disposed();
			plane = null;
		}
	}

	@Override
	public void onClick() {

	}

	/**
	 * @function 改变球数
	 * @param radius
	 *            : 转盘半径
	 * @param innerR
	 *            : 隔挡半径
	 * @param angleStep
	 *            : 旋转角度
	 * @param circleNum
	 *            : 球数
	 * @param type
	 *            : 球的种类
	 * @return 空
	 */
	public static void changePara(float radius, float innerR, float angleStep,
			int circleNum, int type) {
		// The wheel keeps its old radius until loadTextures builds it again, while placeCircle
		// reads wheelRadius on every layout. circleNum may not exceed 10, the size of circles,
		// displays and targetActions.
		wheelRadius = radius;
		innerRadius = innerR;
		circleNummber = circleNum;
		typeNumber = type;
		ZPAnimationScreen.angleStep = 360.0f / typeNumber;
	}

	@Override
	public void update(float deltaTime) {
		switch (state) {
		case 7:// 通知停止
			state = 5;
			glView.getOnStopListener().onStop(glView);
			break;
		case 4: {
			// Half a second of free spin: the wheel and all ten circles use updateFixed until
			// elapsed passes 0.5 s.
			wheel.updateFixed(deltaTime);
			for (Circle c : circles) {
				c.updateFixed(deltaTime);
			}
			elapsed += deltaTime;
			if (elapsed > 0.5f) {
				state = 1;
				stopping = false;
			}
		}
			break;
		case 1: {
			allStopped = false;
			// A 16 ms frame becomes ten 1.6 ms steps, so each ball's collision with outerCircle is
			// checked ten times per frame.
			stepTime = deltaTime / subSteps;
			for (int i = 0; i < subSteps; ++i) {
				if (stopping) {
					// check wheel whether stooped at the right position. If
					// not, continue to spin wheel to make it do so.
					if (wheel.getRotation() % angleStep > 0.5f
							&& wheel.getRotation() % angleStep < angleStep
									- 0.5f) {
						wheel.update(stepTime);
					}
				} else {
					wheel.update(stepTime);
				}

				for (int j = 0; j < circleNummber; ++j) {
					circles[j].updateBegin(stepTime);
					Circle.checkCollOutter(outerCircle, circles[j]);
					if (circles[j].getIsStop()) // check whether circle stopped,
												// if so set stopping flag.
					{
						stopping = true;
					}
				}
			}
			for (int i = 0; i < circleNummber; ++i) {
				if (!circles[i].getIsStop()) // a circle is still moving,
												// set allStopped flag.
				{
					allStopped = true;
				}
			}
			// if wheel not stopped at the right position, set allStopped
			// true to continue to stop the wheel at the right angle.
			if (wheel.getRotation() % angleStep > 0.5f
					&& wheel.getRotation() % angleStep < angleStep - 0.5f) {
				allStopped = true;

			}
			if (!allStopped) // everything stopped, wait before laying out results.
			{
				// Everything has settled: cut the wheel sound and wait 0.6 s before laying out
				// results.
				state = 2;
				spinTimer = 0.6f;
				try {
					soundPool.stop(streamId);
				} catch (Exception e) {

				}
			}
		}
			break;
		case 2: {
			// spinTimer is decremented after this test, so layout happens on the first frame after
			// the 0.6 s have fully passed.
			if (spinTimer < 0) {
				// stop spinning, layout result
				// displays
				int startNumber = Math.round(wheel.rotation / angleStep);
				for (int i = 0; i < circleNummber; ++i) {
					// Each result becomes (typeNumber - target + startNumber + typeNumber / 4) mod
					// typeNumber; the float sum is truncated to int by the compound assignment.
					// With 20 types, target 3 and startNumber 7: 17, then 17 + 7 + 5.0 = 29, then
					// 29 % 20 = 9.
					RESULTS[i] = typeNumber - RESULTS[i];
					RESULTS[i] += startNumber + typeNumber / 4.0f;
					RESULTS[i] = RESULTS[i] % typeNumber;

				}
				// start action
				for (int i = 0; i < circleNummber; ++i) {
					displays[i].setRadius(0); // start action
					// Even results take the first colour region (red), odd ones the second
					// (black).
					displays[i].setRegion(colorRegions[RESULTS[i] % 2]);

					// Two digits show result + 1: 19 shows 20, 9 to 18 show 10 to 19 (12 gives 1
					// and 3), 0 to 8 show 01 to 09.
					if (RESULTS[i] == 19) {
						displays[i].texNumber[0] = digitRegions[2];
						displays[i].texNumber[1] = digitRegions[0];

					} else if (RESULTS[i] > 8) {
						displays[i].texNumber[0] = digitRegions[1];
						displays[i].texNumber[1] = digitRegions[RESULTS[i] - 9];
					} else {
						displays[i].texNumber[0] = digitRegions[0];
						displays[i].texNumber[1] = digitRegions[RESULTS[i] + 1];
					}
					displays[i].position.set(circles[i].position);
				}
				// Pop-up phase: the eased value runs from 1 to 0 over 0.8 s and drives both the
				// scene alpha in drawFrame and the disc radius below.
				easeAction.formAToB(1, 0, 0.8f);
				state = 3;
			}
			spinTimer -= deltaTime;
		}
			break;
		case 3: {
			easeAction.calValue(deltaTime);
			for (int i = 0; i < circleNummber; ++i) {
				// Radius grows as the value falls and reaches displayRadius (30) at 0.
				displays[i].setRadius((1 - easeAction.getValue())
						* displayRadius);
			}
			if (easeAction.getOver()) {
				state = 6;
				// display pop up

				// display move to pointer position
				easeAction.formAToB(1, 0.1f, 0.5f);
				for (int i = 0; i < circleNummber; ++i) {
					targetActions[i].aToB(displays[i].position,
							targetPosition[RESULTS[i]], 0.5f);
				}
				try {
					// Sound plays only in normal ringer mode (taken as normal without an
					// AudioManager) and when the app's voice_off setting is 0; failures are
					// ignored so the animation goes on.
					if ((audioManager != null ? audioManager.getRingerMode()
							: AudioManager.RINGER_MODE_NORMAL) == AudioManager.RINGER_MODE_NORMAL) {
						if (((Lottery) glView.getContext()
								.getApplicationContext()).getSettings().getInt(
										"voice_off") == 0) {
							streamId = soundPool.play(resultSoundId, 0.6f,
									0.6f, 0, 0, 1);
						}
					}
				} catch (Exception e) {
				}
			}

		}
			break;
		case 6: {
			easeAction.calValue(deltaTime);
			for (int i = 0; i < circleNummber; ++i) {
				targetActions[i].calValue(deltaTime);
				displays[i].setRadius(easeAction.getValue() * displayRadius);
				displays[i].position.set(targetActions[i].getValue());
			}
			if (easeAction.getOver()) {
				// Back to ready; RESULTS is ordered before the listener sees it.
				state = 5;
				Generator.order(circleNummber, RESULTS);
				glView.getOnStopListener().onStop(glView);
			}
		}
			break;
		case 0: {
			easeAction.calValue(deltaTime);
			if (easeAction.getOver()) {
				// Fade-in done: the scene becomes opaque, elapsed restarts for the free spin, and
				// the wheel sound starts under the same conditions as the result sound.
				state = 4;
				elapsed = 0;
				plane.setColor(1, 1, 1, 1);
				try {
					if ((audioManager != null ? audioManager.getRingerMode()
							: AudioManager.RINGER_MODE_NORMAL) == AudioManager.RINGER_MODE_NORMAL) {
						if (((Lottery) glView.getContext()
								.getApplicationContext()).getSettings().getInt(
										"voice_off") == 0) {
							streamId = soundPool.play(wheelSoundId, 0.6f,
									0.6f, 0, 0, 1);
						}
					}
				} catch (Exception e) {

				}
			}
		}
			break;
		}
	}

	@Override
	public boolean initElements() {
		boolean bInit = false;
		// Without textures no animation runs, but RESULTS is still generated and ordered, and
		// false is returned.
		if (wheelBitmap == null) {
			Generator.genNoSame(circleNummber, typeNumber, RESULTS);
			Generator.order(circleNummber, RESULTS);
		} else {
			// Starts a cycle at angle 0 and speed 200; targets are generated before layoutCircles
			// because it aims each ball at its RESULTS slot.
			state = 0;

			wheel.rotation = 0;
			wheel.rotationSpeed = 200;

			Generator.genNoSame(circleNummber, typeNumber, RESULTS);

			layoutCircles();
			this.easeAction.formAToB(0, 1, 0.5f);

			bInit = true;
		}
		return bInit;
	}

	/**
	 * Applies Generator.order to the shared results, as update does at the end of a cycle.
	 */
	public static void order() {
		Generator.order(circleNummber, RESULTS);
	}

	private void drawFrame(float deltaTime) {
		// States 5 and 7 draw nothing; state 3 fades the scene with the eased value but draws the
		// discs opaque, and state 6 draws only the discs.
		switch (state) {
		case 0:
			plane.setColor(1, 1, 1, easeAction.getValue());
			drawScene();
			break;
		case 4:
		case 1:
			drawScene();
			break;
		case 2:
			drawScene();
			break;
		case 3:
			plane.setColor(1, 1, 1, easeAction.getValue());
			drawScene();
			plane.setColor(1, 1, 1, 1);
			for (int i = 0; i < circleNummber; ++i) {
				displays[i].draw(plane);
			}
			break;
		case 6:
			for (int i = 0; i < circleNummber; ++i) {
				displays[i].draw(plane);
			}
			break;
		default:
			break;
		}
	}

	private void drawScene() {
		plane.index = 0;
		wheel.draw(plane);
		outerCircle.draw(plane);
		for (int i = 0; i < circleNummber; ++i) {
			circles[i].draw(plane);
		}
	}

	private void loadTextures() {
		try {
			// Any decoding failure leaves plane null, which disables drawing and makes
			// initElements return false.
			wheelBitmap = BitmapConform.toConformBitmap(BitmapFactory
					.decodeResource(getResources(), R.drawable.kuai21));
		} catch (Exception e) {

			wheelBitmap = null;
			plane = null;
		}
		if (wheelBitmap != null) {
			plane = new Plane(280 * 1, 480 * 1);

			Texture texture = new Texture(wheelBitmap);
			// The raw resource describes the named regions of the wheel texture; if it cannot be
			// read, plane is cleared and wheel is not created.
			InputStream in = getResources().openRawResource(R.drawable.kuai2);
			try {
				atlas = new TextureAtlas(in, texture);
			} catch (Exception e) {
				plane = null;
				return;
			}
			wheelRegion = atlas.findRegion("zp");
			ballRegion = atlas.findRegion("ball");
			colorRegions[0] = atlas.findRegion("red");
			colorRegions[1] = atlas.findRegion("black");
			String name = "";
			// Digit regions are named 0 to 9 and number regions 1 to 20, so numberRegions[i] is
			// the image for i + 1.
			for (int i = 0; i < 10; ++i) {
				name = "" + i;
				digitRegions[i] = atlas.findRegion(name);

			}
			for (int i = 0; i < numberRegions.length; ++i) {
				name = "" + (i + 1);
				numberRegions[i] = atlas.findRegion(name);
			}
			// create wheel
			wheel = new Circle(0f, 0f, wheelRadius, 0, 0, 200, wheelRegion);
			outerCircle = new Circle(innerRadius, null);
		} else {
			plane = null;
		}
	}

	private void initSound() {
		// The pool is built once with 8 streams; later calls only refresh audioManager.
		if (soundPool == null) {
			soundPool = new SoundPool(8, AudioManager.STREAM_MUSIC, 100);
			wheelSoundId = soundPool.load(glView.getContext(), R.raw.k2_wheel, 1);
			resultSoundId = soundPool.load(glView.getContext(), R.raw.location, 1);
		}
		audioManager = (AudioManager) glView.getContext().getSystemService(
				Context.AUDIO_SERVICE);

	}

	private void layoutCircles() {
		// circles are spread 10 degrees (in radians) apart
		float angle = -circleNummber / 2.0f * 0.17453292f;
		for (int i = 0; i < circleNummber; ++i) {
			angle += 0.17453292f;
			// Target is the middle of the result's slot in whole degrees, e.g. result 3 with
			// 18-degree steps gives 63.
			placeCircle(circles[i], angle,
					(int) ((RESULTS[i] + 0.5f) * angleStep));
		}
	}

	private void placeCircle(Circle c, float angle, int target) {
		float sin = (float) Math.sin(angle);
		float cos = (float) Math.cos(angle);
		// 128-8.5-13=106.5. The start velocity (sin*speed, -cos*speed) is perpendicular to the
		// radius, with a speed of 100 to 140.
		float orbitRadius = wheelRadius - circleRadius - 13;
		// Random start speed in [100, 140) and a random sixth reset argument in [40, 80) make each
		// spin differ.
		float speed = 100 + (float) Math.random() * 40;
		c.reset(cos * orbitRadius, sin * orbitRadius, circleRadius, sin * speed, -cos * speed,
				40 + (float) Math.random() * 40, ballRegion);
		c.setTarget(target);
	}

	@Override
	public void resize() {

		if (plane != null) {
			plane.setSize(glView.w, glView.h);
			// Each POSITIONS entry is shifted by (-width_h, +height_h) and divided by scale; (140,
			// 0) with width_h 140, height_h 240 and scale 1 becomes (0, 240).
			for (int i = 0; i < typeNumber; ++i) {
				targetPosition[i].set(POSITIONS[i][0], POSITIONS[i][1]);
				targetPosition[i].add(-plane.width_h, plane.height_h).mul(
						1 / plane.scale);
			}
		}
	}
}
