package com.netease.caipiao.common.trendcharts;

import android.graphics.Color;

/**
 * Same as TrendPrimeDigit2: colors rows whose numbers[0] isPrimeNumber accepts; other rows
 * show digits[2] unless digits is null.
 */
final class TrendPrimeDigit2Copy extends ConditionalFormatter {

	TrendPrimeDigit2Copy(String name) {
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
