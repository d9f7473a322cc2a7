/*
 * Uses TrendChartRenderer.isPrimeNumber on numbers[0] as the test: matching cells get white text
 * on colorStatHighA. appendEmpty writes digits[2] in colorMissDefault and leaves the cell
 * untouched when digits is null.
 */
package com.netease.caipiao.common.trendcharts;

import android.graphics.Color;

final class TrendPrimeDigit2 extends ConditionalFormatter {

	TrendPrimeDigit2(String name) {
		super(name);
	}

	@Override
	void appendRow(TrendCell cell, TrendRecord record, boolean selected) {
		cell.backgroundColor = TrendChartRenderer.colorStatHighA;
		cell.textColor = Color.WHITE;
	}

	@Override
	boolean matches(TrendRecord record) {
		return TrendChartRenderer.isPrimeNumber(record.numbers[0]);
	}

	@Override
	void appendEmpty(TrendCell cell, TrendRecord record) {
		if (record.digits != null) {
			cell.text = String.valueOf(record.digits[2]);
			cell.textColor = TrendChartRenderer.colorMissDefault;
		}
	}
}
