/*
 * Repeats TrendEvenDigit1 exactly: matches accepts an even numbers[0] and appendRow sets white
 * text on colorStatLow. appendEmpty writes digits[1] in colorMissDefault and does nothing at all
 * when digits is null.
 */
package com.netease.caipiao.common.trendcharts;

import android.graphics.Color;

final class TrendEvenDigit1Copy extends ConditionalFormatter {

	TrendEvenDigit1Copy(String name) {
		super(name);
	}

	@Override
	void appendRow(TrendCell cell, TrendRecord record, boolean selected) {
		cell.backgroundColor = TrendChartRenderer.colorStatLow;
		cell.textColor = Color.WHITE;
	}

	@Override
	boolean matches(TrendRecord record) {
		return (record.numbers[0] % 2 == 0);
	}

	@Override
	void appendEmpty(TrendCell cell, TrendRecord record) {
		if (record.digits != null) {
			cell.text = String.valueOf(record.digits[1]);
			cell.textColor = TrendChartRenderer.colorMissDefault;
		}
	}
}
