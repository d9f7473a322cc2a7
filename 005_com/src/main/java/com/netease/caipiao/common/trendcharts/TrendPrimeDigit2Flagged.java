package com.netease.caipiao.common.trendcharts;

import android.graphics.Color;

/**
 * Like TrendPrimeDigit2, but matching rows use colorRowTextB and are flagged; non-matching
 * rows show digits[2] unless digits is null.
 */
final class TrendPrimeDigit2Flagged extends ConditionalFormatter {

	TrendPrimeDigit2Flagged(String name) {
		super(name);
	}

	@Override
	void appendRow(TrendCell cell, TrendRecord record, boolean selected) {
		cell.backgroundColor = TrendChartRenderer.colorRowTextB;
		cell.flagged = true;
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
