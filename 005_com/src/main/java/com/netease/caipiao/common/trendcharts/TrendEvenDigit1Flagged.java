/*
 * Even-numbers[0] variant that flags matching cells: appendRow sets white text on colorRowTextA
 * with flagged true. appendEmpty writes digits[1] in colorMissDefault and leaves the cell
 * untouched when digits is null.
 */
package com.netease.caipiao.common.trendcharts;

import android.graphics.Color;

final class TrendEvenDigit1Flagged extends ConditionalFormatter {

	TrendEvenDigit1Flagged(String name) {
		super(name);
	}

	@Override
	void appendRow(TrendCell cell, TrendRecord record, boolean selected) {
		cell.backgroundColor = TrendChartRenderer.colorRowTextA;
		cell.flagged = true;
		cell.textColor = Color.WHITE;
	}

	@Override
	boolean matches(TrendRecord record) {
		return record.numbers[0] % 2 == 0;
	}

	@Override
	void appendEmpty(TrendCell cell, TrendRecord record) {
		if (record.digits != null) {
			cell.text = String.valueOf(record.digits[1]);
			cell.textColor = TrendChartRenderer.colorMissDefault;
		}
	}
}
