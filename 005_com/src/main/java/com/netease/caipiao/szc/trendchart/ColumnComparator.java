/*
 * Orders hot-cold rows by one column: direction -1 sorts ascending and 1 descending. For column
 * values 3 and 7 with direction -1, compare returns -1, so 3 comes first; equal values return 0.
 */
package com.netease.caipiao.szc.trendchart;

import java.util.ArrayList;
import java.util.Comparator;

class ColumnComparator implements Comparator {
    final BallTrendChart owner;
    final int column;
    final int direction;

    ColumnComparator(BallTrendChart p, int column, int direction) {
        owner = p;
        this.column = column;
        this.direction = direction;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareColumn((ArrayList<Integer>) o1, (ArrayList<Integer>) o2);
    }

    public int compareColumn(ArrayList<Integer> v1, ArrayList<Integer> v2) {
        return v1.get(column) < v2.get(column) ? direction : v1.get(column) > v2.get(column) ? -direction : 0;
    }

}
