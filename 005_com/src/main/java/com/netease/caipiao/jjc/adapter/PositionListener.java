/*
 * Callback interface that receives the group and child position of a selection.
 */
package com.netease.caipiao.jjc.adapter;

public interface PositionListener {
    public void onSelect(int groupPosition, int childPosition);
}
