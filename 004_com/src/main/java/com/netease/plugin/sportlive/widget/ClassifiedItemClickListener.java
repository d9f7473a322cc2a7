/*
 * Callback for a click on a row, given by its group and child position.
 */
package com.netease.plugin.sportlive.widget;

public interface ClassifiedItemClickListener {
    public void onClassifiedItemClick(int groupPosition, int childPosition);
}
