/*
 * Draws one selectable bet cell as one to three overlapping card faces, each with a text label and
 * a stack of small drawables. Each onDraw pass first derives cellSize from the view width. Then
 * updateLayout recomputes card size, horizontal step and label list from styleId and styleVariant.
 * Finally drawLabels paints the cards left to right through drawItem. When checked, corners are
 * drawn, the cards start at the top padding and the disabled bitmap covers the bottom; otherwise a
 * bar bitmap is stretched along the bottom and the cards are pushed down by cellSize. The
 * inherited paint, srcRect and dstRect are shared and reused by every drawing step, so each step
 * sets or resets them before use.
 */
package com.netease.caipiao.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.netease.caipiao.common.types.bet.KLPKBetItem;
import com.netease.caipiao.common.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * BetItemView for KLPK, including baoxuan etc.
 */
public class KlpkBetItemView extends CheckableBetView {

	/**
	 * Card width, card height and the distance between neighbouring cards' left edges, all
	 * rewritten by updateLayout on each draw; the 1f and 0f defaults only hold until the first
	 * layout.
	 */
	private float cellWidth = 1f;
	private float cellHeight = 1f;
	private float cellGap = 0f;

	/**
	 * Inset in pixels used on every side for card placement and for the bottom bar bitmap.
	 */
	int padding = 10;
	/**
	 * Vertical band derived from the width in onDraw: width/10, halved for style 7, so a 300px
	 * view gives 30, or 15 for style 7. It is taken off the card height and, when unchecked, is
	 * also the top shift of the cards.
	 */
	int cellSize = 0;

	/**
	 * One entry per card, cleared and refilled by updateLayout, so its size decides how many cards
	 * drawLabels paints.
	 */
	List<String> labels = new ArrayList<String>();

	public KlpkBetItemView(Context context) {
		super(context);
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// Must be set before updateLayout, which subtracts cellSize from the available height.
		cellSize = getWidth() / 10;
		if (styleId == 7) {
			cellSize = cellSize / 2;
		}

		updateLayout();

		paint.setAntiAlias(true);

		if (isChecked()) {
			// Checked state: the cards sit at the top padding with no extra offset.
			drawCorners(canvas, cellSize);
			drawLabels(canvas, 0);
			if (disabledBitmap != null) {
				canvas.drawBitmap(
						disabledBitmap,
						(getWidth() - disabledBitmap.getWidth()) / 2,
						getHeight() - disabledBitmap.getHeight(), paint);
			}
		} else {

			// 指示条
			if (frameBitmap != null) {
				srcRect.set(0, 0, frameBitmap.getWidth(),
						frameBitmap.getHeight());
				// Stretches the whole frame bitmap into a strip padding+2 pixels tall along the
				// bottom edge, inset by padding left and right; with padding 10 on a 300x200 view
				// the strip is (10,188)-(290,200).
				dstRect.set(padding, getHeight() - padding - 2, getWidth()
						- padding, getHeight());
				canvas.drawBitmap(frameBitmap, srcRect, dstRect, paint);
			}

			drawLabels(canvas, cellSize);
		}

		invalidate();
	}

	/**
	 * All cards share one top; each next card starts cellGap to the right, so cards overlap
	 * whenever cellGap is smaller than cellWidth. The tops argument is the extra vertical offset
	 * below the padding.
	 */
	private void drawLabels(Canvas canvas, int tops) {
		float cellLeft = padding;
		float cellTop = padding + tops;

		for (int i = 0; i < labels.size(); ++i) {
			drawItem(canvas, (int) cellLeft, (int) cellTop, (int) cellWidth,
					(int) cellHeight, labels.get(i));
			// A grey overlay is laid over each card, with alpha falling from front to back as
			// (n-i-1)*125/n; with three cards that is 83, 41 and 0, so the last, rightmost card
			// stays undimmed.
			paint.setARGB(
					(int) ((labels.size() - i - 1) * 125 * 1f / labels.size()),
					125, 125, 125);
			canvas.drawRect((int) cellLeft, (int) cellTop,
					(int) (cellLeft + cellWidth), (int) (cellTop + cellHeight),
					paint);
			// Reset clears the overlay colour so the next drawItem starts from a default paint;
			// anti-aliasing is turned back on because reset drops it.
			paint.reset();
			paint.setAntiAlias(true);

			cellLeft += cellGap;
		}
	}

	/**
	 * Draws one card: the pressed bitmap as background, then an arrangement of huasheDrawables
	 * chosen by styleId, then the label in the top-left corner. Nothing is drawn when
	 * pressedBitmap is null.
	 */
	private void drawItem(Canvas canvas, int left, int top, int width,
			int height, String text) {
		if (pressedBitmap != null) {
			// Width of the unstretched left and right slices used by style 7: 15dp converted to
			// pixels.
			int edgeWidth = StringUtils.dipToPx(getContext(), 15);
			if (styleId == 7) {
				// 左右边缘不拉伸，只拉伸中间部分
				srcRect.set(0, 0, edgeWidth, pressedBitmap.getHeight());
				dstRect.set(left, top, left + edgeWidth, top + height);
				canvas.drawBitmap(pressedBitmap, srcRect, dstRect, paint);

				srcRect.set(edgeWidth, 0, pressedBitmap.getWidth() - edgeWidth,
						pressedBitmap.getHeight());
				dstRect.set(left + edgeWidth, top, left + width - edgeWidth, top
						+ height);
				canvas.drawBitmap(pressedBitmap, srcRect, dstRect, paint);

				srcRect.set(pressedBitmap.getWidth() - edgeWidth, 0,
						pressedBitmap.getWidth(), pressedBitmap.getHeight());
				dstRect.set(left + width - edgeWidth, top, left + width, top
						+ height);
				canvas.drawBitmap(pressedBitmap, srcRect, dstRect, paint);
			} else {
				srcRect.set(0, 0, pressedBitmap.getWidth(),
						pressedBitmap.getHeight());
				dstRect.set(left, top, left + width, top + height);
				canvas.drawBitmap(pressedBitmap, srcRect, dstRect, paint);
			}

			// 画小图表
			float skillWidth = 0;
			float skillHeight = 0;
			float skillMaxWidth = 0;
			float interval = 0;
			float space = 0;
			float skillTop = 0;
			float skillBottom = 0;
			float skillLeft = 0;
			float skillRight = 0;

			// Each of the four drawables is scaled to the shared skillHeight with its aspect ratio
			// kept; skillMaxWidth tracks the widest so that narrower icons can be centred in its
			// column.
			float[] widths = new float[4];
			switch (styleId) {
			case 1:
			case 3:
			case 4:
			case 6:
				// Styles 1, 3, 4 and 6 stack four icons bottom-up, in index order 3, 2, 1, 0, near
				// the right edge. Each icon is 15% of the card height and the gaps are 2.5% of it,
				// so a height of 200 gives 30px icons, 5px gaps and a 10px right inset.
				skillHeight = height * 0.6f / 4.0f;
				interval = height / 20.0f;
				for (int i = 0; i < 4; ++i) {
					widths[i] = skillHeight
							* huasheDrawables[i].getMinimumWidth()
							/ huasheDrawables[i].getMinimumHeight();
					if (widths[i] > skillMaxWidth) {
						skillMaxWidth = widths[i];
					}
				}
				skillWidth = widths[3];
				space = height * 0.025f;
				skillBottom = top + height - space;
				skillTop = skillBottom - skillHeight;
				// The right edge moves left by half the gap to the widest icon, so all four icons
				// share one centre line.
				skillRight = left + width - interval
						- (skillMaxWidth - skillWidth) / 2;
				skillLeft = skillRight - skillWidth;
				dstRect.set((int) skillLeft, (int) skillTop, (int) skillRight,
						(int) skillBottom);
				huasheDrawables[3].setBounds(dstRect);
				huasheDrawables[3].draw(canvas);

				skillWidth = widths[2];
				// Each next icon sits space pixels above the top of the previous one.
				skillBottom = skillTop - space;
				skillTop = skillBottom - skillHeight;
				skillRight = left + width - interval
						- (skillMaxWidth - skillWidth) / 2;
				skillLeft = skillRight - skillWidth;
				dstRect.set((int) skillLeft, (int) skillTop, (int) skillRight,
						(int) skillBottom);
				huasheDrawables[2].setBounds(dstRect);
				huasheDrawables[2].draw(canvas);

				skillWidth = widths[1];
				skillBottom = skillTop - space;
				skillTop = skillBottom - skillHeight;
				skillRight = left + width - interval
						- (skillMaxWidth - skillWidth) / 2;
				skillLeft = skillRight - skillWidth;
				dstRect.set((int) skillLeft, (int) skillTop, (int) skillRight,
						(int) skillBottom);
				huasheDrawables[1].setBounds(dstRect);
				huasheDrawables[1].draw(canvas);

				skillWidth = widths[0];
				skillBottom = skillTop - space;
				skillTop = skillBottom - skillHeight;
				skillRight = left + width - interval
						- (skillMaxWidth - skillWidth) / 2;
				skillLeft = skillRight - skillWidth;
				dstRect.set((int) skillLeft, (int) skillTop, (int) skillRight,
						(int) skillBottom);
				huasheDrawables[0].setBounds(dstRect);
				huasheDrawables[0].draw(canvas);
				break;
			case 7:
				// Style 7 uses larger icons (20% of the height), a right inset of height/6, an 8%
				// bottom margin and gaps of only 0.5% of the height, and it right-aligns the icons
				// instead of centring them. For example, a height of 120 gives 24px icons, a 20px
				// inset and 0.6px gaps.
				skillHeight = height * 0.8f / 4.0f;
				interval = height / 6f;
				for (int i = 0; i < 4; ++i) {
					widths[i] = skillHeight
							* huasheDrawables[i].getMinimumWidth()
							/ huasheDrawables[i].getMinimumHeight();
					if (widths[i] > skillMaxWidth) {
						skillMaxWidth = widths[i];
					}
				}
				skillWidth = widths[3];
				space = height * 0.08f;
				skillBottom = top + height - space;
				skillTop = skillBottom - skillHeight;
				skillRight = left + width - interval;
				skillLeft = skillRight - skillWidth;
				dstRect.set((int) skillLeft, (int) skillTop, (int) skillRight,
						(int) skillBottom);
				huasheDrawables[3].setBounds(dstRect);
				huasheDrawables[3].draw(canvas);

				skillWidth = widths[2];
				skillBottom = skillTop - 0.005f * height;
				skillTop = skillBottom - skillHeight;
				skillRight = left + width - interval;
				skillLeft = skillRight - skillWidth;
				dstRect.set((int) skillLeft, (int) skillTop, (int) skillRight,
						(int) skillBottom);
				huasheDrawables[2].setBounds(dstRect);
				huasheDrawables[2].draw(canvas);

				skillWidth = widths[1];
				skillBottom = skillTop - 0.005f * height;
				skillTop = skillBottom - skillHeight;
				skillRight = left + width - interval;
				skillLeft = skillRight - skillWidth;
				dstRect.set((int) skillLeft, (int) skillTop, (int) skillRight,
						(int) skillBottom);
				huasheDrawables[1].setBounds(dstRect);
				huasheDrawables[1].draw(canvas);

				skillWidth = widths[0];
				skillBottom = skillTop - 0.005f * height;
				skillTop = skillBottom - skillHeight;
				skillRight = left + width - interval;
				skillLeft = skillRight - skillWidth;
				dstRect.set((int) skillLeft, (int) skillTop, (int) skillRight,
						(int) skillBottom);
				huasheDrawables[0].setBounds(dstRect);
				huasheDrawables[0].draw(canvas);
				break;
			case 2:
			case 5:
				// Style 2 draws a single drawable picked by styleVariant, at 80% of the card width
				// with its height taken from its aspect ratio, centred in the card.
				if (styleId == 2) {
					skillWidth = 0.8f * width;
					skillHeight = skillWidth
							* huasheDrawables[styleVariant].getMinimumHeight()
							/ huasheDrawables[styleVariant].getMinimumWidth();
					skillLeft = left + (width - skillWidth) / 2;
					skillTop = top + (height - skillHeight) / 2;
					dstRect.set((int) skillLeft, (int) skillTop,
							(int) (skillLeft + skillWidth),
							(int) (skillTop + skillHeight));
					huasheDrawables[styleVariant].setBounds(dstRect);
					huasheDrawables[styleVariant].draw(canvas);
				} else {
					// Style 5 draws the drawable at 55% width near the top-left, plus two
					// characters stacked vertically to its right: black for an even styleVariant,
					// red for an odd one.
					skillWidth = 0.55f * width;
					skillHeight = skillWidth
							* huasheDrawables[styleVariant].getMinimumHeight()
							/ huasheDrawables[styleVariant].getMinimumWidth();
					skillLeft = left + width * 0.1f;
					skillTop = top + width * 0.2f;
					dstRect.set((int) skillLeft, (int) skillTop,
							(int) (skillLeft + skillWidth),
							(int) (skillTop + skillHeight));
					huasheDrawables[styleVariant].setBounds(dstRect);
					huasheDrawables[styleVariant].draw(canvas);

					float fontsize = width * 0.35f;
					paint.setTypeface(typeface);
					paint.setTextAlign(Paint.Align.LEFT);
					paint.setTextSize(fontsize);
					if (styleVariant % 2 == 0) {
						paint.setColor(Color.BLACK);
					} else {
						paint.setColor(Color.RED);
					}

					canvas.drawText("顺", left + width * 0.6f, top + height
							* 0.43f + fontsize, paint);
					canvas.drawText("子", left + width * 0.6f, top + height
							* 0.43f + 2 * fontsize, paint);

					break;
				}
				break;
			}

			// The label size follows the card width: 70% for one character, 49% for two, and 70%
			// divided by the length for longer text; a width of 100 with a three-character label
			// gives about 23.3.
			float fontsize = width * 0.7f;
			if (text.length() == 2) {
				fontsize *= 0.7f;
			}
			else if (text.length() > 2) {
				fontsize /= text.length();
			}
			// Reset drops the style-5 colour and alignment, so the label is drawn with the default
			// colour and left alignment.
			paint.reset();
			paint.setAntiAlias(true);
			paint.setTypeface(typeface);
			paint.setTextSize(fontsize);
			// The baseline sits 0.8 font sizes below a top inset that depends on the text length,
			// which keeps the label in the top-left corner.
			if (text.length() == 1) {
				canvas.drawText(text, left + width * 0.05f,
						(top + width * 0.05f) + 0.8f * fontsize, paint);
			}
			else if (text.length() == 2) {
				canvas.drawText(text, left + width * 0.05f,
						(top + width * 0.1f) + 0.8f * fontsize, paint);
			}
			else {
				canvas.drawText(text, left + width * 0.08f,
						(top + width * 0.08f) + 0.8f * fontsize, paint);
			}
		}
	}

	/**
	 * Card geometry and the label list come from styleId. The available area is the view minus
	 * padding on each side, with cellSize also taken off the height. Any other styleId keeps the
	 * previous sizes but leaves labels empty, so no card is drawn.
	 */
	private void updateLayout() {
		float availW = getWidth() - 2 * padding;
		float availH = getHeight() - 2 * padding - cellSize;
		labels.clear();

		switch (styleId) {
		case 1:
			// Two cards, each 49/66 of the width; the second starts at the remaining 17/66, so it
			// ends at the right inset. Both show the same label.
			cellWidth = availW * 49f / 66f;
			cellHeight = availH;
			cellGap = availW - cellWidth;
			labels.add(KLPKBetItem.NORMAL[styleVariant]);
			labels.add(KLPKBetItem.NORMAL[styleVariant]);
			break;
		case 2:
		case 5:
			// One full-size card with an empty label; its picture comes from the style 2/5 branch
			// in drawItem.
			cellWidth = availW;
			cellHeight = availH;
			cellGap = 0f;
			labels.add("");
			break;
		case 3:
			// Three cards of 42/99 width spaced by half the remainder, so the third ends flush
			// right; their labels are consecutive entries from styleVariant, with the third index
			// wrapped modulo 13.
			cellWidth = availW * 42f / 99f;
			cellHeight = availH;
			cellGap = (availW - cellWidth) / 2f;
			labels.add(KLPKBetItem.NORMAL[styleVariant]);
			labels.add(KLPKBetItem.NORMAL[styleVariant + 1]);
			labels.add(KLPKBetItem.NORMAL[(styleVariant + 2) % 13]);
			break;
		case 4:
			// Three cards of 49/81 width, spaced the same way, all showing the same label.
			cellWidth = availW * 49f / 81f;
			cellHeight = availH;
			cellGap = (availW - cellWidth) / 2f;
			labels.add(KLPKBetItem.NORMAL[styleVariant]);
			labels.add(KLPKBetItem.NORMAL[styleVariant]);
			labels.add(KLPKBetItem.NORMAL[styleVariant]);
			break;
		case 6:
			cellWidth = availW;
			cellHeight = availH;
			cellGap = 0f;
			labels.add(KLPKBetItem.NORMAL[styleVariant]);
			break;
		case 7:
			cellWidth = availW;
			cellHeight = availH;
			cellGap = 0f;
			// Style 7 takes its single label from BAO_XUAN instead of NORMAL.
			labels.add(KLPKBetItem.BAO_XUAN[styleVariant]);
			break;
		}
	}
	
	
}
