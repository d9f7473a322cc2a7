/*
 * Fills a trend cell only for records that match: a matching record gets the formatter's name as
 * the cell label plus a full row, a non-matching one gets an empty entry only when showEmpty is
 * true, and otherwise the cell is left untouched.
 */
package com.netease.caipiao.common.trendcharts;

public abstract class ConditionalFormatter extends TrendFormatter {

    public ConditionalFormatter(String name) {
        super(name);
    }

    @Override
    void populate(TrendCell cell, TrendRecord record, boolean showEmpty) {
        if (matches(record)) {
            cell.label = getName();
            appendRow(cell, record, showEmpty);
        } else if (showEmpty) {
            appendEmpty(cell, record);
        }
    }

    abstract boolean matches(TrendRecord record);

    abstract void appendEmpty(TrendCell cell, TrendRecord record);

    abstract void appendRow(TrendCell cell, TrendRecord record, boolean showEmpty);

}
