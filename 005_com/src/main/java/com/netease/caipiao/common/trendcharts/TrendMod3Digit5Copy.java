/*
 * Repeats TrendMod3Digit5: a remainder of 1 when numbers[0] is divided by three matches, and
 * appendRow sets white text on colorStatHighB. appendEmpty writes digits[5] in colorMissDefault
 * unless digits is null.
 */
package com.netease.caipiao.common.trendcharts;

import android.graphics.Color;

final class TrendMod3Digit5Copy extends ConditionalFormatter {

	TrendMod3Digit5Copy(String name) {
		super(name);
	}

	@Override
	void appendRow(TrendCell cell, TrendRecord record, boolean selected) {
		cell.backgroundColor = TrendChartRenderer.colorStatHighB;
		cell.textColor = Color.WHITE;
	}

	@Override
	boolean matches(TrendRecord record) {
		return record.numbers[0] % 3 == 1;
	}

	@Override
	void appendEmpty(TrendCell cell, TrendRecord record) {
		if (record.digits != null) {
			cell.text = String.valueOf(record.digits[5]);
			cell.textColor = TrendChartRenderer.colorMissDefault;
		}
	}
}
