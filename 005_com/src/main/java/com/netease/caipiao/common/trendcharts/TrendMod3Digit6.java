/*
 * Tests numbers[0] % 3 == 2, so 2, 5 and 8 match and negative values never do. appendRow sets
 * white on colorStatHighB, and appendEmpty writes digits[6] in colorMissDefault unless digits is
 * null.
 */
package com.netease.caipiao.common.trendcharts;

import android.graphics.Color;

final class TrendMod3Digit6 extends ConditionalFormatter {

	TrendMod3Digit6(String name) {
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
