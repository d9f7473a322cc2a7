package com.netease.caipiao.common.trendcharts;

import android.graphics.Color;

/**
 * Same as TrendCompositeDigit3: colors rows whose numbers[0] isPrimeNumber rejects; other
 * rows show digits[3], or nothing when digits is null.
 */
final class TrendCompositeDigit3Copy extends ConditionalFormatter {

	TrendCompositeDigit3Copy(String name) {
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
