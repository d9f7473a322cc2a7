/*
 * Orders Integer objects in ascending order for raw Comparator use; each argument is cast to
 * Integer, so any other type throws ClassCastException.
 */
package com.netease.caipiao.common.util;

import java.util.Comparator;

final class IntegerComparator implements Comparator {

	public int compare(Object a, Object b) {

		return compareIntegers((Integer) a, (Integer) b);
	}

	public int compareIntegers(Integer a, Integer b) {
		return (a.intValue() < b.intValue() ? -1 : (a.equals(b) ? 0 : 1));
	}
}
