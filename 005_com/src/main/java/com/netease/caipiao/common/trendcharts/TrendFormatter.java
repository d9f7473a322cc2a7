/*
 * Base for formatters that fill a TrendCell from a TrendRecord; its fixed name becomes the cell
 * label in ConditionalFormatter.
 */
package com.netease.caipiao.common.trendcharts;

public abstract class TrendFormatter {

    private String name;

    public TrendFormatter(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    abstract void populate(TrendCell cell, TrendRecord record, boolean showEmpty);
}
