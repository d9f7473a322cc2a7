/*
 * Tests numbers[0] % 2 == 1, so positive odd values match but -3 gives -1 and does not. appendRow
 * sets white on colorStatLow, and appendEmpty writes digits[0] in colorMissDefault unless digits
 * is null.
 */
package com.netease.caipiao.common.trendcharts;

import android.graphics.Color;

final class TrendOddDigit0 extends ConditionalFormatter {

	TrendOddDigit0(String name) {
		super(name);
	}

	@Override
	void appendRow(TrendCell cell, TrendRecord record, boolean selected) {
		cell.backgroundColor = TrendChartRenderer.colorStatLow;
		cell.textColor = Color.WHITE;
	}

	@Override
	boolean matches(TrendRecord record) {
		return record.numbers[0] % 2 == 1;
	}

	@Override
	void appendEmpty(TrendCell cell, TrendRecord record) {
		if (record.digits != null) {
			cell.text = String.valueOf(record.digits[0]);
			cell.textColor = TrendChartRenderer.colorMissDefault;
		}
	}
}
