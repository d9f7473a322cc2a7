/*
 * Tests numbers[0] % 3 == 0, so 0, 3 and 9 match. appendRow sets white text on colorStatHighB, and
 * appendEmpty writes digits[4] in colorMissDefault, leaving the cell untouched when digits is
 * null.
 */
package com.netease.caipiao.common.trendcharts;

import android.graphics.Color;

final class TrendMod3Digit4 extends ConditionalFormatter {

	TrendMod3Digit4(String name) {
		super(name);
	}

	@Override
	void appendRow(TrendCell cell, TrendRecord record, boolean selected) {
		cell.backgroundColor = TrendChartRenderer.colorStatHighB;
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
