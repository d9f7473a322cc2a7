/*
 * Draws two vertical bars side by side with a percentage label above each, growing both up from
 * the bottom over 30 frames. setSupportCounts scales the two values against the larger one so that
 * the larger bar reaches full height, and restarts the frame count. onSizeChanged places the bars
 * at fixed fractions of the width. onDraw keeps invalidating itself until the frame count reaches
 * 30.
 */
package com.netease.plugin.sportlive.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import plugin.sportlive.SportUtils;

public class LQAnimationView extends View {

	private int[] supportCounts = new int[2];
	private float[] ratios = new float[2];
	private int[] barColors = new int[] { 0xfff54354, 0xff40bb0a };
	private Paint barPaint;
	private Paint textPaint;
	private int labelOffset;

	private float viewWidth;
	private float viewHeight;

	private int frame;
	private float[] barLeft = new float[2];
	private float[] barRight = new float[2];

	public LQAnimationView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaints();
	}

	public LQAnimationView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaints();
	}

	public LQAnimationView(Context context) {
		super(context);
		initPaints();
	}

	protected void initPaints() {
		barPaint = new Paint();
		barPaint.setAntiAlias(true);
		barPaint.setStyle(Paint.Style.FILL_AND_STROKE);

		textPaint = new Paint();
		textPaint.setAntiAlias(true);
		textPaint.setColor(0xff8e8e8e);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setTextSize(SportUtils.dpToPx(getContext(), 12));

		labelOffset = SportUtils.dpToPx(getContext(), 14);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		updateBounds(w, h);
	}

	private void updateBounds(int w, int h) {
		viewWidth = w;
		viewHeight = h;
		// The bars start at 21% and 64% of the width and are each 15% wide. For example, a width
		// of 400 gives bars at 84–144 and 256–316.
		barLeft[0] = 0.21f * w;
		barLeft[1] = 0.64f * w;

		barRight[0] = barLeft[0] + 0.15f * w;
		barRight[1] = barLeft[1] + 0.15f * w;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Nothing is drawn before the first size is known.
		if (viewWidth == 0 || viewHeight == 0) {
			return;
		}
		// The cast keeps this from being integer division, so progress runs smoothly from 0 to 1.
		float ltRatio = (float) frame / 30;
		for (int i = 0; i < 2; i++) {
			barPaint.setColor(barColors[i]);

			// The bar's top is labelOffset + (1 - ratio * progress) * (height - labelOffset -
			// 4dp). For example, with height 200, labelOffset 28, 4dp = 8 and a ratio of 0.5 at
			// full progress, the top is 28 + 0.5 * 164 = 110.
			float top = (1f - ratios[i] * ltRatio)
					* (viewHeight - labelOffset
							- SportUtils.dpToPx(getContext(), 4))
					+ labelOffset;
			canvas.drawRect(barLeft[i], top, barRight[i], viewHeight, barPaint);
			// The label moves up with the bar, 4dp above its current top.
			canvas.drawText("" + supportCounts[i] + "%" + "支持",
					(barLeft[i] + barRight[i]) / 2, top
							- SportUtils.dpToPx(getContext(), 4), textPaint);
		}
		if (frame < 30) {
			invalidate();
			frame++;
		}
	}

	public void setSupportCounts(int c1, int c2) {
		supportCounts[0] = c1;
		supportCounts[1] = c2;

		int large = larger(c1, c2);
		if (large != 0) {
			ratios[0] = (float) c1 / large;
			ratios[1] = (float) c2 / large;
		} else {
			ratios[0] = (float) c1 / 100;
			ratios[1] = (float) c2 / 100;
		}
		// Only the counter is reset here; the regrowth starts with the next draw.
		frame = 0;
	}

	private int larger(int c1, int c2) {
		// On a tie, c1 is returned; when both values are 0, setSupportCounts falls back to
		// dividing by 100.
		return c2 <= c1 ? c1 : c2;
	}
}
