/*
 * Formats a cell by the parity of numbers[0]: matches accepts even values such as 0 or 8.
 * appendRow sets white text on colorStatLow, and appendEmpty shows digits[1] in colorMissDefault
 * unless digits is null.
 */
package com.netease.caipiao.common.trendcharts;

import android.graphics.Color;

final class TrendEvenDigit1 extends ConditionalFormatter {

	TrendEvenDigit1(String name) {
		super(name);
	}

	@Override
	void appendRow(TrendCell cell, TrendRecord record, boolean selected) {
		cell.backgroundColor = TrendChartRenderer.colorStatLow;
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
