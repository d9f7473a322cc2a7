package com.netease.plugin.sportlive.adapter;

/**
 * 用来表示列表中的位置信息, 如果childIndex>-1表示当前位置为某一分组的子项，否则表示该位置为分组位置
 *
 */
public class ItemPosition {
    /** 位置所在的分组位置*/
    public int groupIndex;
    /** 位置所在的子分组位置*/
    public int childIndex;
}
