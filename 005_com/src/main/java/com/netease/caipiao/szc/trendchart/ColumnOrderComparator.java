/*
 * Sorts rows, each a list of Integers, by the value in one column, with the sign of the order
 * value fixing the direction.
 */
package com.netease.caipiao.szc.trendchart;

import java.util.ArrayList;
import java.util.Comparator;

class ColumnOrderComparator implements Comparator {
    final int order;
    final int column;
    final TrendChartY11Page owner;

    ColumnOrderComparator(TrendChartY11Page trendChartPage, int column, int order) {
        this.owner = trendChartPage;
        this.column = column;
        this.order = order;
    }

    @Override
    public int compare(Object first, Object second) {
        return compareColumn((ArrayList) first, (ArrayList) second);
    }

    // Rows are ordered by the value in the given column; order decides the direction.
    public int compareColumn(ArrayList<Integer> row, ArrayList<Integer> otherRow) {
        // Rows with column values 3 and 5 and order 1 give 1, so the row with 5 sorts first
        // (descending); order -1 sorts ascending, and equal values give 0.
        if (row.get(this.column).intValue() <
                otherRow.get(this.column).intValue()) {
            return this.order;
        }
        if (row.get(this.column).intValue() >
                otherRow.get(this.column).intValue()) {
            return -this.order;
        }
        return 0;
    }
}
