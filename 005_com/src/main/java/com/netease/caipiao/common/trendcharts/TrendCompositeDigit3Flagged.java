package com.netease.caipiao.common.trendcharts;

import android.graphics.Color;

/**
 * Like TrendCompositeDigit3, but matching rows use colorRowTextB and are flagged;
 * non-matching rows show digits[3] unless digits is null.
 */
final class TrendCompositeDigit3Flagged extends ConditionalFormatter {

	TrendCompositeDigit3Flagged(String name) {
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
