/*
 * Formatter rule that matches records whose first drawn number is odd; matched rows get the
 * low-stat text colour, and filled cells take the first miss count when digits exist.
 */
package com.netease.caipiao.common.trendcharts;

final class OddNumberFilter extends ConditionalFormatter {

	OddNumberFilter(java.lang.String padText) {
		super(padText);
	}

	@Override
	void appendRow(TrendCell recordCell, TrendRecord record, boolean skipEmpty) {
		recordCell.textColor = TrendChartRenderer.colorStatLow;
		recordCell.backgroundColor = -1;
	}

	@Override
	boolean matches(TrendRecord record) {
		// Java's % keeps the sign, so a negative odd number gives -1 and does not match.
		return record.numbers[0] % 2 == 1;
	}

	@Override
	void appendEmpty(TrendCell recordCell, TrendRecord record) {
		if (record.digits != null) {
			recordCell.text = record.digits[0]+"";
			recordCell.backgroundColor = TrendChartRenderer.colorMissDefault;
		}
	}
}
