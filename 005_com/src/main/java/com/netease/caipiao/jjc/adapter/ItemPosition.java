/*
 * Pairs a group and child index so a view can be tagged with its list position.
 */
package com.netease.caipiao.jjc.adapter;

public class ItemPosition {
    int groupPosition;
    int childPosition;

    protected ItemPosition() {
    }
}
