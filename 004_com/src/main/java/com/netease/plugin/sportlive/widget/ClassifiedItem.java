/*
 * One flattened row: group and child positions, plus a header flag.
 */
package com.netease.plugin.sportlive.widget;

public class ClassifiedItem {
    public int groupPosition;
    public int childPosition;
    public int index;
    public boolean isGroup;
}
