/*
 * Variant of TrendOddDigit0 that flags matches: a positive odd numbers[0] gets white text on
 * colorRowTextA with flagged set. appendEmpty writes digits[0] in colorMissDefault and leaves the
 * cell untouched when digits is null.
 */
package com.netease.caipiao.common.trendcharts;

import android.graphics.Color;

final class TrendOddDigit0Flagged extends ConditionalFormatter {

	TrendOddDigit0Flagged(String name) {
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
		return record.numbers[0] % 2 == 1;
	}

	@Override
	void appendEmpty(TrendCell cell, TrendRecord record) {
		if (record.digits != null) {
			cell.text = String.valueOf(record.digits[0]);
			cell.textColor = TrendChartRenderer.colorMissDefault;
		}
	}
}
