/*
 * Draws a scrolling poker trend table on top of ChartBaseView. drawGrid paints alternating row
 * stripes and a header band. onDraw adds a 2-pixel divider above the fourth-to-last row while
 * analysis is shown. drawCell renders each PokerTrendCell either as a row of small cards or as one
 * of four type icons, and passes other cells to the base class. updateScroll sets offsetY, which
 * every drawing method reads, and drawing returns early until the base class has filled rowTops
 * and colLefts.
 */
package com.netease.caipiao.common.trendcharts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.netease.caipiao.R;

public class PokerTrendView extends ChartBaseView {

	private static int[] pkTypeIcons = { R.drawable.pk_type1,
			R.drawable.pk_type2, R.drawable.pk_type3, R.drawable.pk_type4 };

	private static int[] klpkSuitIcons = { R.drawable.klpk_confirm_hei,
			R.drawable.klpk_confirm_hong, R.drawable.klpk_confirm_mei,
			R.drawable.klpk_confirm_fang };

	private static String[] cardRanks = { "A", "2", "3", "4", "5", "6", "7",
			"8", "9", "10", "J", "Q", "K" };

	private boolean showAnalysis = true;

	public PokerTrendView(Context context) {
		super(context);

		defaultWidth = 0;

		setBackgroundColor(0xfffefdfc);
		setBorderColor(0, TrendChartRenderer.colorGridLine);
	}

	/**
	 * Bottom-aligns the content: with height 800 and contentHeight 1200, offsetY becomes -400.
	 * When analysis is shown, the top of the fourth-to-last row is placed at the bottom edge
	 * instead, which keeps the last four rows below view. A positive offset, or refresh, resets it
	 * to 0, the top.
	 */
	public void updateScroll(boolean refresh) {
		// 计算偏移量
		offsetY = getHeight() - contentHeight;

		if (showAnalysis && rowTops != null) {
			offsetY = getHeight() - rowTops[rowHeights.length - 4];
		}

		if (offsetY > 0 || refresh) {
			offsetY = 0;
		}

		invalidate();
	}

	public void setShowAnalysis(boolean show) {
		this.showAnalysis = show;
	}

	/**
	 * Colors for the row stripes, the header band and the analysis divider.
	 */
	int lineColor = TrendChartRenderer.colorRowTintB;
	int headerColor = TrendChartRenderer.colorRowTintA;
	int analysisDividerColor = TrendChartRenderer.colorGridLine;

	public int getAnalysisDivilerColor() {
		return analysisDividerColor;
	}

	public void setAnalysisDivilerColor(int color) {
		this.analysisDividerColor = color;
	}

	public void setLineColor(int color) {
		this.lineColor = color;
	}

	public void setHeaderColor(int color) {
		this.headerColor = color;
	}

	@Override
	protected void drawGrid(Canvas canvas) {
		if (rowTops == null || colLefts == null) {
			return;
		}

		canvas.save();
		canvas.clipRect(0, 0, this.getWidth(), this.getHeight());
		// Only even-index rows are striped, and only when their bottom lies below the header
		// height rowHeights[0]. The loop stops at the first row whose top is below the view, and
		// each stripe is as wide as the smaller of the view and contentWidth.
		for (int i = 0; i < rowTops.length - 1 && i < rowHeights.length; i += 2) {
			if (offsetY + rowTops[i] + rowHeights[i] > rowHeights[0]) {
				if ((offsetY + rowTops[i]) > this.getHeight()) {
					break;
				}
				paint.setColor(lineColor);
				canvas.drawRect(colLefts[0], offsetY + rowTops[i], this.getWidth() > contentWidth ? contentWidth
						: this.getWidth(), offsetY + rowTops[i] + rowHeights[i], paint);
			}
		}

		// The header band is painted after the stripes, so it covers any stripe scrolled beneath
		// it.
		if (headerRowCount > 0) {
			paint.setColor(headerColor);
			canvas.drawRect(colLefts[0], 0, this.getWidth() > contentWidth ? contentWidth : this.getWidth(), rowHeights[0], paint);
		}
		canvas.restore();
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (rowTops == null || colLefts == null) {
			return;
		}

		// 绘制分界线
		if (showAnalysis) {
			// Drawn only when the 2-pixel strip overlaps the view vertically.
			if (offsetY + rowTops[rowHeights.length - 4] + 2 > 0
					&& offsetY + rowTops[rowHeights.length - 4] < this.getHeight()) {
				paint.setColor(analysisDividerColor);
				canvas.drawRect(colLefts[0],
						offsetY + rowTops[rowHeights.length - 4],
						this.getWidth() > contentWidth ? contentWidth : this.getWidth(),
						offsetY + rowTops[rowHeights.length - 4] + 2, paint);
			}
		}
	};

	@Override
	protected void drawCell(Canvas canvas, TrendCell record) {
		// Null cells and cells that are not PokerTrendCell use the base drawing.
		if (record == null || !(record instanceof PokerTrendCell)) {
			super.drawCell(canvas, record);
		} else {
			Rect rect = getCellRect(record);
			if (record.backgroundColor != null) {
				canvas.drawColor(record.backgroundColor);
			}

			PokerTrendCell rItem = (PokerTrendCell) record;

			if (record.markColor != null) {
				paint.setColor(record.markColor);
				canvas.drawCircle(rect.centerX(), rect.centerY(), rect.height() / 2 - 2,
						paint);
			}

			if (record.textColor != null) {
				paint.setColor(record.textColor);
			}
			if (record.textSize > 0) {
				paint.setTextSize(record.textSize);
			} else {
				paint.setTextSize(defaultTextSize);
			}

			int centerX = rect.centerX();
			// The baseline is moved down by 2/5 of the text size so the text sits close to the
			// cell centre.
			int centerY = rect.centerY()
					+ (int) (paint.getTextSize() * 2.0f / 5 + 0.5f);
			if (record.followScrollX) {
				centerX -= offsetX;
			}
			if (record.followScrollY) {
				centerY -= offsetY;
			}

			int margin = (int) (density * 2);
			if (rItem.showCards) {
				for (int i = 0; rItem.cards != null && i < rItem.cards.length; i++) {
					// Cards step by 2*defaultTextSize + 3*margin. With size 20 and margin 4, the x
					// values are centerX-72, -20 and +32, and the three card backgrounds span
					// centerX-76 to centerX+76.
					int x = centerX - defaultTextSize * 3 - margin * 3 + defaultTextSize * i * 2 + i * 3 * margin;
					// The vertical position uses rect.centerY(), not the scroll-adjusted centerY.
					drawCard(canvas, x, rect.centerY(), rItem.cards[i][0],
							rItem.cards[i][1], defaultTextSize);
				}
			} else {
				// suitIndex must be 0 to 3. The icon is inset by 4 margins on each side, 5 at the
				// top and 3 at the bottom.
				Drawable icon = this.getContext().getResources()
						.getDrawable(pkTypeIcons[rItem.suitIndex]);
				icon.setBounds(rect.left + margin * 4, rect.top + margin * 5, rect.right
						- margin * 4, rect.bottom - margin * 3);
				icon.draw(canvas);
			}

			if (record.icon != null) {
				// The corner icon is a square in the top-right corner, with a side of at most half
				// the cell width.
				int length = record.icon.getMinimumWidth();
				if (length > rect.width() / 2) {
					length = rect.width() / 2;
				}
				record.icon.setBounds(new Rect(rect.right - length, rect.top, rect.right,
						rect.top + length));
				record.icon.draw(canvas);
			}
		}
	}

	/**
	 * Draws one card. The background runs from x-margin to x+2*width+margin, the suit icon fills a
	 * width-sized square at x, and the rank text starts at x+width. cardType must be 0 to 3 and
	 * cardNum 0 to 12.
	 */
	private void drawCard(Canvas canvas, int x, int y, int cardType,
			int cardNum, int width) {
		int margin = (int) (density * 2);
		Drawable baseIcon = this.getContext().getResources()
				.getDrawable(R.drawable.klpk_award_card_bg);
		baseIcon.setBounds(x - margin, y - width / 2 - margin * 2, x + width
				* 2 + margin, y + width / 2 + margin * 2);
		baseIcon.draw(canvas);

		Drawable icon = this.getContext().getResources()
				.getDrawable(klpkSuitIcons[cardType]);
		icon.setBounds(x, y - width / 2, x + width, y + width / 2);
		icon.draw(canvas);

		// Suit indexes 1 and 3 are drawn in red and the others in black.
		if (cardType == 1 || cardType == 3) {
			paint.setColor(0xffff0000);
		} else {
			paint.setColor(0xff000000);
		}
		paint.setTextAlign(Paint.Align.LEFT);
		// cardNum indexes cardRanks, so 0 gives A and 12 gives K.
		canvas.drawText(cardRanks[cardNum], x + width, y
				+ (int) (paint.getTextSize() * 2.0f / 5 + 0.5f), paint);
	}
}
