/*
 * Draws a selectable bet cell with a prize text block and, below it, a sample hand of three
 * overlapping cards chosen by styleVariant. onDraw sizes the sample cards from the view width.
 * Then it either draws corners and the disabled bitmap (checked) or an overlay background below a
 * top band of height/10 (unchecked). The text and pattern positions shift by that band between the
 * two states. drawPattern maps styleVariant 0 to 4 onto five pattern methods, each of which calls
 * drawCard three times; every step shares the inherited paint, srcRect and dstRect and resets the
 * paint in between.
 */
package com.netease.caipiao.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.netease.caipiao.R;

/**
 * 图形选择组件
 */
public class PatternCheckView extends CheckableBetView {

	int stepX = 1;
	int stepY = 1;

	public PatternCheckView(Context context) {
		super(context);
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		paint.setAntiAlias(true);

		// Sample card size is 22% of the width, with a height 1.2 times that; a width of 300 gives
		// 66x79.
		int smallItemW = (int) (0.22f * getWidth());
		int smallItemH = (int) (getWidth() * 1.2f * 0.22f);
		// Height of the top band. When checked, the sample hand is raised by it; when unchecked,
		// the prize text is pushed down by it and the background starts below it.
		int topH = getHeight()/10;

		if (isChecked()) {
			drawCorners(canvas, topH);

			paint.setTextSize(smallItemH * 0.6f);
			paint.setARGB(0xe1, 0x7b, 0xad, 0xb8);
			// A prefix character in translucent blue-grey, sized at 60% of the card height, is
			// drawn to the left of the cards.
			canvas.drawText("如", 0.15f * getWidth(),
					getHeight() - 0.6f * smallItemH - topH, paint);
			// The cards begin 0.7 card heights right of the prefix, with their top 1.4 card
			// heights above the bottom edge (less topH when checked).
			drawPattern(canvas, (int) (0.15f * getWidth() + smallItemH * 0.7f),
					(int) (getHeight() - smallItemH * 1.4f - topH), smallItemW,
					smallItemH);

			// Checked state: the prize text is not shifted down.
			drawPrize(canvas, 0);
			if (disabledBitmap != null) {
				canvas.drawBitmap(
						disabledBitmap,
						(getWidth() - disabledBitmap.getWidth()) / 2,
						getHeight() - disabledBitmap.getHeight(), paint);
			}
		} else {
			// 背景图片
			if (overlayBitmap != null) {
				srcRect.set(0, 0, overlayBitmap.getWidth(),
						overlayBitmap.getHeight());
				// The background covers everything below the top band.
				dstRect.set(0, topH, getWidth(), getHeight());
				canvas.drawBitmap(overlayBitmap, srcRect, dstRect, paint);
			}

			paint.setTextSize(smallItemH * 0.6f);
			paint.setARGB(0xe1, 0x7b, 0xad, 0xb8);
			canvas.drawText("如", 0.15f * getWidth(),
					getHeight() - 0.6f * smallItemH, paint);
			drawPattern(canvas, (int) (0.15f * getWidth() + smallItemH * 0.7f),
					(int) (getHeight() - smallItemH * 1.4f), smallItemW,
					smallItemH);

			drawPrize(canvas, topH);
		}

		invalidate();
	}

	/**
	 * Draws texts[0] in white, centred at a fifth of the height. Below it, a two-character caption
	 * and then texts[1] in yellow form one horizontally centred line. The topH argument shifts
	 * both lines down.
	 */
	private void drawPrize(Canvas canvas, int topH) {
		paint.reset();
		paint.setAntiAlias(true);
		paint.setColor(Color.WHITE);
		float textSize = getWidth() * 0.6f / 3;
		paint.setTextSize(textSize);
		paint.setTextAlign(Paint.Align.CENTER);
		// Metrics are read at the first, larger text size and are then reused to place the second
		// line.
		Paint.FontMetrics fm = paint.getFontMetrics();
		canvas.drawText(texts[0], getWidth() / 2.0f, getHeight() / 5 + topH, paint);

		paint.setTextAlign(Paint.Align.LEFT);
		textSize = getWidth() * 0.75f / 6;
		paint.setTextSize(textSize);
		// Estimated line width in units of textSize: 3.5 units, plus half a unit for each
		// character of texts[1] after the first; a five-character texts[1] gives 5.5 units.
		float textLength = (texts[1].length() - 1) / 2.0f + 3.5f;
		float totalTextHeight = fm.bottom - fm.top;
		float startX = (getWidth() - textLength * textSize) / 2;
		// The baseline that would centre a line of the measured height vertically, raised by an
		// eighth of the height (integer division) and lowered by topH.
		float startY = getHeight() - (getHeight() - totalTextHeight) / 2 - fm.bottom + topH - getHeight() / 8;
		paint.setARGB(0xe1, 0x7b, 0xad, 0xb8);
		canvas.drawText("奖金", startX, startY, paint);

		paint.setARGB(0xe1, 0xff, 0xc6, 0x00);
		// The value starts two text sizes to the right, after the two-character caption.
		canvas.drawText(texts[1], startX + 2 * textSize, startY, paint);
	}

	private void drawPattern(Canvas canvas, int startX, int startY,
			int itemWidth, int itemHeight) {
		// styleVariant chooses the sample hand, but not in numeric order: 1 draws pattern four, 2
		// pattern two, 3 pattern three and 4 pattern five. Any other value draws nothing.
		switch (styleVariant) {
		case 0:
			drawPatternOne(canvas, startX, startY, itemWidth, itemHeight);
			break;
		case 1:
			drawPatternFour(canvas, startX, startY, itemWidth, itemHeight);
			break;
		case 2:
			drawPatternTwo(canvas, startX, startY, itemWidth, itemHeight);
			break;
		case 3:
			drawPatternThree(canvas, startX, startY, itemWidth, itemHeight);
			break;
		case 4:
			drawPatternFive(canvas, startX, startY, itemWidth, itemHeight);
			break;
		}
	}

	/**
	 * Three cards, each offset by 80% of the card width so they overlap. The first two get grey
	 * overlays of alpha 60 and 30, leaving the rightmost card brightest. This hand is A and A in
	 * red with modes 1 and 3, then J in black with mode 2.
	 */
	private void drawPatternOne(Canvas canvas, int startX, int startY,
			int itemWidth, int itemHeight) {
		int step = (int) (0.8f * itemWidth);

		// The colour set before drawCard is the paint that drawCard uses for its bitmap and label.
		paint.setColor(getContext().getResources().getColor(R.color.pk_red));

		// 最左边
		drawCard(canvas, "A", 1, startX, startY, itemWidth, itemHeight);
		// The overlay reuses the same paint, so the paint is reset before the next card's colour
		// is set.
		paint.setARGB(60, 125, 125, 125);
		canvas.drawRect(startX, startY, startX + itemWidth, startY + itemHeight,
				paint);

		// 中间
		paint.reset();
		paint.setAntiAlias(true);
		startX += step;
		paint.setColor(getContext().getResources().getColor(R.color.pk_red));
		drawCard(canvas, "A", 3, startX, startY, itemWidth, itemHeight);
		paint.setARGB(30, 125, 125, 125);
		canvas.drawRect(startX, startY, startX + itemWidth, startY + itemHeight,
				paint);

		// 最后一张
		paint.reset();
		paint.setAntiAlias(true);
		paint.setColor(getContext().getResources().getColor(R.color.pk_black));
		// startX was already advanced once, so the third card sits two steps from the original
		// start.
		drawCard(canvas, "J", 2, startX + step, startY, itemWidth, itemHeight);

		// Leaves a reset paint for whatever draws next.
		paint.reset();
		paint.setAntiAlias(true);
	}

	/**
	 * Same layout as pattern one, with A, K and 7 all in red using mode 1.
	 */
	private void drawPatternTwo(Canvas canvas, int startX, int startY,
			int itemWidth, int itemHeight) {
		int step = (int) (0.8f * itemWidth);

		paint.setColor(getContext().getResources().getColor(R.color.pk_red));

		// 最左边
		drawCard(canvas, "A", 1, startX, startY, itemWidth, itemHeight);
		paint.setARGB(60, 125, 125, 125);
		canvas.drawRect(startX, startY, startX + itemWidth, startY + itemHeight,
				paint);

		// 中间
		paint.reset();
		paint.setAntiAlias(true);
		startX += step;
		paint.setColor(getContext().getResources().getColor(R.color.pk_red));
		drawCard(canvas, "K", 1, startX, startY, itemWidth, itemHeight);
		paint.setARGB(30, 125, 125, 125);
		canvas.drawRect(startX, startY, startX + itemWidth, startY + itemHeight,
				paint);

		// 最后一张
		paint.reset();
		paint.setAntiAlias(true);
		paint.setColor(getContext().getResources().getColor(R.color.pk_red));
		drawCard(canvas, "7", 1, startX + step, startY, itemWidth, itemHeight);

		paint.reset();
		paint.setAntiAlias(true);
	}

	/**
	 * Same layout, with A and 2 in red (modes 1 and 3) and 3 in black (mode 2).
	 */
	private void drawPatternThree(Canvas canvas, int startX, int startY,
			int itemWidth, int itemHeight) {
		int step = (int) (0.8f * itemWidth);

		paint.setColor(getContext().getResources().getColor(R.color.pk_red));

		// 最左边
		drawCard(canvas, "A", 1, startX, startY, itemWidth, itemHeight);
		paint.setARGB(60, 125, 125, 125);
		canvas.drawRect(startX, startY, startX + itemWidth, startY + itemHeight,
				paint);

		// 中间
		paint.reset();
		paint.setAntiAlias(true);
		startX += step;
		paint.setColor(getContext().getResources().getColor(R.color.pk_red));
		drawCard(canvas, "2", 3, startX, startY, itemWidth, itemHeight);
		paint.setARGB(30, 125, 125, 125);
		canvas.drawRect(startX, startY, startX + itemWidth, startY + itemHeight,
				paint);

		// 最后一张
		paint.reset();
		paint.setAntiAlias(true);
		paint.setColor(getContext().getResources().getColor(R.color.pk_black));
		drawCard(canvas, "3", 2, startX + step, startY, itemWidth, itemHeight);

		paint.reset();
		paint.setAntiAlias(true);
	}

	/**
	 * Same layout, with A and A in red (modes 1 and 3) and A in black (mode 2).
	 */
	private void drawPatternFour(Canvas canvas, int startX, int startY,
			int itemWidth, int itemHeight) {
		int step = (int) (0.8f * itemWidth);

		paint.setColor(getContext().getResources().getColor(R.color.pk_red));

		// 最左边
		drawCard(canvas, "A", 1, startX, startY, itemWidth, itemHeight);
		paint.setARGB(60, 125, 125, 125);
		canvas.drawRect(startX, startY, startX + itemWidth, startY + itemHeight,
				paint);

		// 中间
		paint.reset();
		paint.setAntiAlias(true);
		startX += step;
		paint.setColor(getContext().getResources().getColor(R.color.pk_red));
		drawCard(canvas, "A", 3, startX, startY, itemWidth, itemHeight);
		paint.setARGB(30, 125, 125, 125);
		canvas.drawRect(startX, startY, startX + itemWidth, startY + itemHeight,
				paint);

		// 最后一张
		paint.reset();
		paint.setAntiAlias(true);
		paint.setColor(getContext().getResources().getColor(R.color.pk_black));
		drawCard(canvas, "A", 2, startX + step, startY, itemWidth, itemHeight);

		paint.reset();
		paint.setAntiAlias(true);
	}

	/**
	 * Same layout, with A, 2 and 3 all in red using mode 1.
	 */
	private void drawPatternFive(Canvas canvas, int startX, int startY,
			int itemWidth, int itemHeight) {
		int step = (int) (0.8f * itemWidth);

		paint.setColor(getContext().getResources().getColor(R.color.pk_red));

		// 最左边
		drawCard(canvas, "A", 1, startX, startY, itemWidth, itemHeight);
		paint.setARGB(60, 125, 125, 125);
		canvas.drawRect(startX, startY, startX + itemWidth, startY + itemHeight,
				paint);

		// 中间
		paint.reset();
		paint.setAntiAlias(true);
		startX += step;
		paint.setColor(getContext().getResources().getColor(R.color.pk_red));
		drawCard(canvas, "2", 1, startX, startY, itemWidth, itemHeight);
		paint.setARGB(30, 125, 125, 125);
		canvas.drawRect(startX, startY, startX + itemWidth, startY + itemHeight,
				paint);

		// 最后一张
		paint.reset();
		paint.setAntiAlias(true);
		paint.setColor(getContext().getResources().getColor(R.color.pk_red));
		drawCard(canvas, "3", 1, startX + step, startY, itemWidth, itemHeight);

		paint.reset();
		paint.setAntiAlias(true);
	}

	/**
	 * Draws one card: the pressed bitmap stretched to the card box, the text centred near the top
	 * at 60% of the width, then huasheDrawables[mode] at half the width, aspect kept, resting on
	 * the bottom edge. Nothing is drawn if the bitmap or that drawable is null.
	 */
	private void drawCard(Canvas canvas, String text, int mode, int left,
			int top, int width, int height) {
		if (pressedBitmap != null && huasheDrawables[mode] != null) {
			paint.setTypeface(typeface);
			float centerX = left + width * 0.5f;
			srcRect.set(0, 0, pressedBitmap.getWidth(),
					pressedBitmap.getHeight());
			dstRect.set(left, top, left + width, top + height);
			canvas.drawBitmap(pressedBitmap, srcRect, dstRect, paint);

			paint.setTextAlign(Paint.Align.CENTER);
			float fontsize = 0.6f * width;
			paint.setTextSize(fontsize);
			// The baseline sits 10% of the width below the top plus 0.8 font sizes; a width of 66
			// gives a font size of 39.6 and a baseline at about top+38.3.
			canvas.drawText(text, centerX, (top + width * 0.1f)
					+ 0.8f * fontsize, paint);

			// 画小图表
			float skillWidth = (float) (0.5 * width);
			float skillHeight = skillWidth
					* huasheDrawables[mode].getMinimumHeight()
					/ huasheDrawables[mode].getMinimumWidth();

			dstRect.set((int) (centerX - 0.5f * skillWidth),
					(int) (top + height - skillHeight),
					(int) (centerX + 0.5f * skillWidth), (top + height));
			huasheDrawables[mode].setBounds(dstRect);
			huasheDrawables[mode].draw(canvas);
		}

	}
}
