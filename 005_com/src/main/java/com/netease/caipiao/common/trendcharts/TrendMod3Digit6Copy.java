/*
 * Repeats TrendMod3Digit6: a remainder of 2, as for 5 or 11, matches, and appendRow sets white
 * text on colorStatHighB. appendEmpty writes digits[6] in colorMissDefault and leaves the cell
 * untouched when digits is null.
 */
package com.netease.caipiao.common.trendcharts;

import android.graphics.Color;

final class TrendMod3Digit6Copy extends ConditionalFormatter {

	TrendMod3Digit6Copy(String name) {
		super(name);
	}

	@Override
	void appendRow(TrendCell cell, TrendRecord record, boolean selected) {
		cell.backgroundColor = TrendChartRenderer.colorStatHighB;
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
