/*
 * Variant of TrendMod3Digit6 that flags matches: a remainder of 2, as for 2 or 8, gives white text
 * on colorRowTextC with flagged set. appendEmpty writes digits[6] in colorMissDefault unless
 * digits is null.
 */
package com.netease.caipiao.common.trendcharts;

import android.graphics.Color;

final class TrendMod3Digit6Flagged extends ConditionalFormatter {

	TrendMod3Digit6Flagged(String name) {
		super(name);
	}

	@Override
	void appendRow(TrendCell cell, TrendRecord record, boolean selected) {
		cell.backgroundColor = TrendChartRenderer.colorRowTextC;
		cell.flagged = true;
		cell.textColor = Color.WHITE;
	}

	@Override
	boolean matches(TrendRecord record) {
		return record.numbers[0] % 3 == 2;
	}

	@Override
	void appendEmpty(TrendCell cell, TrendRecord record) {
		if (record.digits != null) {
			cell.text = String.valueOf(record.digits[6]);
			cell.textColor = TrendChartRenderer.colorMissDefault;
		}
	}
}
