/*
 * Used by drawHotColdChart to compare rows by one column. Order -1 puts smaller values first and
 * order 1 larger ones. For example, with order 1, a 3-row against a 5-row returns 1, so the 5-row
 * leads.
 */
package com.netease.caipiao.szc.trendchart;

import java.util.ArrayList;
import java.util.Comparator;

/**
 * Comparator，用以对冷热图走势进行排序
 * 
 */
class TrendColumnComparator implements Comparator {

	final RuleTrendChart page;
	final int column, order;
	TrendColumnComparator(final RuleTrendChart page, final int column, final int order) {
		this.page = page;
		this.column = column;
		this.order = order;
	}
	
	@Override
	public int compare(Object obj1, Object obj2) {
		return this.compareColumn((ArrayList<Integer>) obj1,
				(ArrayList<Integer>) obj2);
	}

	public int compareColumn(ArrayList<Integer> o1, ArrayList<Integer> o2) {
		int result = o1.get(column) < o2.get(column) ? order
				: o1.get(column) > o2.get(column) ? -order : 0;
		return result;
	}
}
