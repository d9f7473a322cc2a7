/*
 * Orders trend graphs by their period string.
 */
package com.netease.caipiao.szc.activities;

import com.netease.caipiao.common.types.TrendGraphInfo;

import java.util.Comparator;

class TrendGraphPeriodComparator implements Comparator<TrendGraphInfo> {

	final TrendChartsNewActivity activity;

	TrendGraphPeriodComparator(TrendChartsNewActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public int compare(TrendGraphInfo info0, TrendGraphInfo info1) {
		return compareByPeriod(info0, info1);
	}

	public int compareByPeriod(TrendGraphInfo info0, TrendGraphInfo info1) {
		// The comparison is case-insensitive and by character, not by number. So "099" sorts
		// before "100", but "99" sorts after "100".
		return info0.getPeriod().compareToIgnoreCase(info1.getPeriod());
	}
}
