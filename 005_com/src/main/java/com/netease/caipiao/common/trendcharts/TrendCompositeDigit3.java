package com.netease.caipiao.common.trendcharts;

import android.graphics.Color;

/**
 * Inverse test of TrendPrimeDigit2: colors rows whose numbers[0] isPrimeNumber rejects;
 * otherwise shows digits[3], or nothing when digits is null.
 */
final class TrendCompositeDigit3 extends ConditionalFormatter {

	TrendCompositeDigit3(String name) {
		super(name);
	}

	@Override
	void appendRow(TrendCell cell, TrendRecord record, boolean selected) {
		cell.backgroundColor = TrendChartRenderer.colorStatHighA;
		cell.textColor = Color.WHITE;
	}

	@Override
	boolean matches(TrendRecord record) {
		return !TrendChartRenderer.isPrimeNumber(record.numbers[0]);
	}

	@Override
	void appendEmpty(TrendCell cell, TrendRecord record) {
		if (record.digits != null) {
			cell.text = String.valueOf(record.digits[3]);
			cell.textColor = TrendChartRenderer.colorMissDefault;
		}
	}
}
