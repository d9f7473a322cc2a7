/*
 * Draws lottery trend rows on a canvas: a narrow first column holding a name, followed by 11
 * square cells numbered 01 to 11. A cell whose two-digit number appears in the space-separated
 * award string gets a filled red circle with that number. Any other cell shows the matching entry
 * of a comma-separated, 11-value period string. With showHeaderRow set, the view draws one row of
 * column labels instead. initSize derives every size from the screen width, and onMeasure reports
 * that fixed size.
 */
package com.netease.caipiao.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;

import com.netease.caipiao.R;
import com.netease.caipiao.StyleableAttrs;
import com.netease.caipiao.util.StringUtil;

public class TrendGraphView extends View {
	/**
	 * Set from setData's offset argument; when highlightAlternate is set, its parity picks the row
	 * colours.
	 */
	private int period;
	private int measuredWidth;
	private int measuredHeight;
	private boolean showHeaderRow = false;
	private boolean highlightAlternate = false;
	private int itemHeight;
	private int textSize;
	private int periodWidth;
	private int columnWidth;
	/**
	 * Starting row index for the alternating colours when highlightAlternate is off.
	 */
	private int offset;
	private Paint paint = new Paint();
	private String[] periods;
	private String[] awards;
	private String[] names;

	public TrendGraphView(Context context) {
		super(context);
		initSize(true);
	}

	public TrendGraphView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray a = context.obtainStyledAttributes(attrs,
				StyleableAttrs.TREND_GRAPH_VIEW, defStyle, 0);
		// Index 0 of the styleable array is the header-row flag and index 1 is the
		// alternate-highlight flag; the two-argument constructor reads the same indices.
		showHeaderRow = a.getBoolean(0, showHeaderRow);
		highlightAlternate = a.getBoolean(1, highlightAlternate);
		a.recycle();
		initSize(showHeaderRow);
	}

	public TrendGraphView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs,
				StyleableAttrs.TREND_GRAPH_VIEW, 0, 0);
		if (null != a) {
			int count = a.getIndexCount();
			for (int i = 0; i < count; ++i) {
				int attr = a.getIndex(i);
				switch (attr) {
				case 0:
					showHeaderRow = a.getBoolean(attr, showHeaderRow);
					break;
				case 1:
					highlightAlternate = a.getBoolean(attr, highlightAlternate);
					break;
				}
			}
		}
		a.recycle();
		initSize(showHeaderRow);
	}

	/**
	 * Multi-row form: rows run over periods.length, and awards and names are read at the same
	 * index, so they need at least as many entries.
	 */
	public TrendGraphView(Context context, int offset, String[] periods,
			String[] awards, String[] names) {
		super(context);
		// showHeaderRow is still false here, so this form always lays out five rows.
		initSize(showHeaderRow);
		this.offset = offset;
		this.periods = periods;
		this.awards = awards;
		this.names = names;
		invalidate();
	}

	private void initSize(boolean showHeaderRow) {
		this.showHeaderRow = showHeaderRow;
		WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
		this.measuredWidth = wm.getDefaultDisplay().getWidth();
		this.textSize = StringUtil.dipToPx(getContext(), 16);
		this.paint.setAntiAlias(true);
		this.paint.setTextSize(textSize);
		// The first column is 6dp wider than a sample period label measured at the current text
		// size.
		this.periodWidth = StringUtil.dipToPx(getContext(), 6)
				+ (int) paint.measureText("78期");
		// The remaining width is split into 11 equal columns and the remainder is dropped. A 720px
		// screen with a 90px first column gives 57px columns, and rows are as tall as a column is
		// wide.
		this.columnWidth = (this.measuredWidth - periodWidth) / 11;
		this.itemHeight = this.columnWidth;
		// Header rows and single highlighted rows take one row height; the multi-row layout
		// reserves five.
		if (showHeaderRow || highlightAlternate) {
			this.measuredHeight = itemHeight;
		} else {
			this.measuredHeight = itemHeight * 5;
		}
	}

	public final void setData(String period, String award, String name,
			int offset) {
		// The offset argument goes into period and offset is reset to 0, so a single-row view
		// takes its colours from that value.
		this.period = offset;
		this.offset = 0;
		this.periods = new String[1];
		this.periods[0] = period;
		this.awards = new String[1];
		this.awards[0] = award;
		this.names = new String[1];
		this.names[0] = name;
		invalidate();
	}

	private void drawRows(Canvas canvas) {
		int left, top, bottom;
		for (int i = 0; i < this.periods.length; ++i) {
			if (highlightAlternate) {
				// An odd value gives gray. The first column uses the opposite parity below, so it
				// contrasts with the rest of the row.
				if (this.period % 2 == 1) {
					this.paint.setColor(getResources().getColor(
							R.color.trend_item_gray_bg));
				} else {
					this.paint.setColor(getResources().getColor(
							R.color.trend_item_white_bg));
				}
			} else {
				if ((offset + i) % 2 == 1) {
					this.paint.setColor(getResources().getColor(
							R.color.trend_item_gray_bg));
				} else {
					this.paint.setColor(getResources().getColor(
							R.color.trend_item_white_bg));
				}
			}

			top = i * itemHeight;
			left = getLeft();
			bottom = top + itemHeight;

			// 画背景
			canvas.drawRect(new Rect(left, top, getRight(), bottom), paint);

			// 画第一列
			Rect rect = new Rect(left, top, left + periodWidth, bottom);
			// 第一列背景
			if (this.highlightAlternate) {
				if (this.period % 2 == 0) {
					this.paint.setColor(getResources().getColor(
							R.color.trend_period_gray_bg));
				} else {
					this.paint.setColor(getResources().getColor(
							R.color.trend_period_white_bg));
				}
			} else {
				if ((offset + i) % 2 == 0) {
					this.paint.setColor(getResources().getColor(
							R.color.trend_period_gray_bg));
				} else {
					this.paint.setColor(getResources().getColor(
							R.color.trend_period_white_bg));
				}
			}
			canvas.drawRect(rect, paint);
			
			// A row with an empty award or the waiting text goes to the else branch, which shows
			// only the name and a centred waiting label.
			if (!"等待开奖".equals(this.awards[i]) && !StringUtil.isEmpty(this.awards[i])) {
				String[] periodArr = null;
				if (!StringUtil.isEmpty(this.periods[i])) {
					periodArr = this.periods[i].split(",");
				}

				String[] awardArr = null;
				if (!StringUtil.isEmpty(this.awards[i])) {
					awardArr = this.awards[i].split(" ");
				}
				
				// 画期次数据等
				for (int j = 0; j < 12; j++) {
					boolean isRed = containsPeriod(j, awardArr);
					this.paint.setTextSize(textSize);
					if (j == 0) {
						this.paint.setColor(getResources().getColor(
								R.color.trend_text_gray));
						// The baseline roughly centres the text: with itemHeight 60 and textSize
						// 32, 14 + 26 gives 40.
						canvas.drawText(this.names[i], left
								+ (periodWidth - this.paint.measureText(this.names[i])) / 2f,
								top + (itemHeight - textSize) / 2 + textSize
										* 15 / 18, this.paint);
					} else {
						if (isRed) { // 红色
							this.paint.setColor(getResources().getColor(
									R.color.trend_award_red));
							this.paint.setStyle(Paint.Style.FILL);
							// The circle is centred in the cell, with a radius of half the row
							// height minus 2px.
							canvas.drawCircle(left + columnWidth / 2, top
									+ itemHeight / 2, itemHeight / 2 - 2,
									paint);
							this.paint.setColor(getResources().getColor(
									R.color.white));
							String str = "";
							if (j > 9) {
								str = j + "";
								canvas.drawText(str, left
										+ (columnWidth - this.paint.measureText(str))
										/ 2f, top + (itemHeight - textSize) / 2
										+ textSize * 15 / 18, this.paint);
							} else {
								str = "0" + j;
								canvas.drawText(str, left
										+ (columnWidth - this.paint.measureText(str))
										/ 2f, top + (itemHeight - textSize) / 2
										+ textSize * 15 / 18, this.paint);
							}
						} else { // 灰色
							this.paint.setColor(getResources().getColor(
									R.color.trend_text_grayish));
							// Gray text is drawn only when the period string splits into exactly
							// 11 values; otherwise the cell stays blank.
							if (!StringUtil.isEmpty(this.periods[i])
									&& periodArr != null && periodArr.length == 11) {
								canvas.drawText(periodArr[j - 1], left
										+ (columnWidth - this.paint.measureText(periodArr[j - 1]))
										/ 2f, top + (itemHeight - textSize) / 2
										+ textSize * 15 / 18, this.paint);
							}
						}
					}

					// The divider after the first column is 2dp and the others are 1dp; no divider
					// is drawn after cell 11.
					if (j == 0) {
						this.paint.setStrokeWidth(StringUtil.dipToPx(getContext(), 2));
						left = getLeft() + periodWidth;
					} else {
						left += columnWidth;
						this.paint.setStrokeWidth(StringUtil.dipToPx(getContext(), 1));
					}

					if (j != 11) {
						this.paint.setColor(getResources().getColor(
								R.color.trend_line_gray));
						canvas.drawLine(left, top, left, bottom, this.paint);
					}
				}
			} else {
				this.paint.setTextSize(textSize);
				this.paint.setColor(getResources().getColor(
						R.color.trend_text_gray));
				canvas.drawText(this.names[i], left
						+ (periodWidth - this.paint.measureText(this.names[i])) / 2f,
						top + (itemHeight - textSize) / 2 + textSize * 15
								/ 18, this.paint);

				this.paint.setStrokeWidth(StringUtil.dipToPx(getContext(), 2));
				left = getLeft() + periodWidth;
				this.paint.setColor(getResources().getColor(
						R.color.trend_line_gray));
				canvas.drawLine(left, top, left, bottom, this.paint);

				this.paint.setColor(getResources().getColor(
						R.color.trend_text_gray));
				// Centred across the full width of the 11 number columns.
				canvas.drawText("等待开奖", 
						left
								+ (columnWidth * 11 - this.paint.measureText("等待开奖"))
								/ 2f,
						top + (itemHeight - textSize) / 2 + textSize * 15
								/ 18, this.paint);
			}
		}
	}

	/**
	 * Formats j as two digits (5 becomes "05") and checks for an exact match; a null array gives
	 * false.
	 */
	private static boolean containsPeriod(int j, String[] periodArr) {
		String str = j + "";
		if (j < 10) {
			str = "0" + j;
		}

		if (periodArr != null) {
			for (int k = 0; k < periodArr.length; ++k) {
				if (str.equals(periodArr[k])) {
					return true;
				}
			}
		}

		return false;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (showHeaderRow) {
			this.paint.setColor(getResources().getColor(
					R.color.trend_period_gray_bg));
			canvas.drawRect(new Rect(getLeft(), 0, getRight(), itemHeight), this.paint);

			int top = 0;
			int bottom = top + itemHeight;
			int left = getLeft();
			// Header row: i = 0 is the empty first column, and 1 to 11 draw their two-digit
			// labels. left then moves to that column's right edge for the divider.
			for (int i = 0; i < 12; ++i) {
				this.paint.setTextSize(textSize);
				if (i < 10 && i > 0) {
					String str = "0" + i;
					canvas.drawText(str, left
							+ (columnWidth - this.paint.measureText(str))
							/ 2f, top + (itemHeight - textSize) / 2
							+ textSize * 15 / 18, this.paint);
				} else if (i != 0) {
					String str = "" + i;
					canvas.drawText(str, left
							+ (columnWidth - this.paint.measureText(str))
							/ 2f, top + (itemHeight - textSize) / 2
							+ textSize * 15 / 18, this.paint);
				}

				if (i == 0) {
					left = getLeft() + periodWidth;
					this.paint.setStrokeWidth(StringUtil.dipToPx(getContext(), 2));
				} else {
					left = getLeft() + periodWidth + i * columnWidth;
					this.paint.setStrokeWidth(StringUtil.dipToPx(getContext(), 1));
				}

				this.paint.setColor(getResources().getColor(
						R.color.trend_text_grayish));
				// The divider after column 11 keeps the grayish text colour instead of the line
				// colour.
				if (i != 11) {
					this.paint.setColor(getResources().getColor(
							R.color.trend_line_gray));
				}
				canvas.drawLine(left, top, left, bottom, this.paint);
			}

			this.paint.setColor(getResources().getColor(
					R.color.trend_line_gray));
			this.paint.setStrokeWidth(StringUtil.dipToPx(getContext(), 2));
			// Thick line along the bottom edge of the header row.
			canvas.drawLine(getLeft(), itemHeight, getRight(), itemHeight, this.paint);
		} else {
			drawRows(canvas);
		}
	}

	@Override
	protected void onMeasure(int paramInt1, int paramInt2) {
		// The passed measure specs are ignored.
		setMeasuredDimension(this.measuredWidth, this.measuredHeight);
	}
}
