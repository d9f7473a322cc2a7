/*
 * Column cell formatter built on TwoNumberFilter with a fixed column index. appendRow paints the
 * cell white on colorStatHighB and flags it. appendEmpty shows digits[column] in colorCellText and
 * keeps any earlier text when digits is null.
 */
package com.netease.caipiao.common.trendcharts;

import android.graphics.Color;

final class TrendColumnDigit extends TwoNumberFilter {

	final int column;

	TrendColumnDigit(int first, int second, int column) {
		super(first, second);
		this.column = column;
	}

	@Override
	void appendRow(TrendCell cell, TrendRecord record, boolean selected) {
		cell.textColor = Color.WHITE;
		cell.backgroundColor = TrendChartRenderer.colorStatHighB;
		cell.flagged = true;
	}

	@Override
	void appendEmpty(TrendCell cell, TrendRecord record) {
		if (record.digits != null) {
			cell.text = String.valueOf(record.digits[column]);
		}
		cell.textColor = TrendChartRenderer.colorCellText;
	}
}
