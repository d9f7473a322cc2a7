/*
 * Variant of TrendMod3Digit4 that flags matches: a numbers[0] divisible by three gets white text
 * on colorRowTextC with flagged set. appendEmpty writes digits[4] in colorMissDefault unless
 * digits is null.
 */
package com.netease.caipiao.common.trendcharts;

import android.graphics.Color;

final class TrendMod3Digit4Flagged extends ConditionalFormatter {

	TrendMod3Digit4Flagged(String name) {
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
		return record.numbers[0] % 3 == 0;
	}

	@Override
	void appendEmpty(TrendCell cell, TrendRecord record) {
		if (record.digits != null) {
			cell.text = String.valueOf(record.digits[4]);
			cell.textColor = TrendChartRenderer.colorMissDefault;
		}
	}
}
