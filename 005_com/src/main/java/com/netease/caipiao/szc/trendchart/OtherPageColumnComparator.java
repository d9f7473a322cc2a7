/*
 * Sorts integer lists by the value at one column index. Order 1 puts larger values first and order
 * -1 puts smaller ones first. For example, with order 1, comparing a 3-row with a 5-row returns 1,
 * so the 5-row leads.
 */
package com.netease.caipiao.szc.trendchart;

import java.util.ArrayList;
import java.util.Comparator;

class OtherPageColumnComparator implements Comparator {

	final TrendChartPanel page;
	final int column;
	final int order;
	OtherPageColumnComparator(final TrendChartPanel page, final int column, final int order) {
		this.page = page;
		this.column = column;
		this.order = order;
	}
	
	@Override
	public int compare(Object obj1, Object obj2) {
		return this.compareColumn( (ArrayList<Integer>) obj1, 
				(ArrayList<Integer>) obj2);
	}

	public int compareColumn(ArrayList<Integer> o1, ArrayList<Integer> o2) {
		// Equal values return 0, so under a stable sort such as Collections.sort, ties keep their
		// input order.
		int result = o1.get(column) < o2.get(column) ? order
				: o1.get(column) > o2.get(column) ? -order : 0;
		return result;
	}
}
