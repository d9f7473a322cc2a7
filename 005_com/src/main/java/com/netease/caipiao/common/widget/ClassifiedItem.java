/*
 * One flattened row: section, position, child index (count) and header flag.
 */
package com.netease.caipiao.common.widget;

public class ClassifiedItem {
    public int section;
    public int position;
    public int count;
    public boolean hasHeader;
}
