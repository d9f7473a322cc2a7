/*
 * Contract for an adapter whose rows are split into groups. It covers observer registration, group
 * and child views addressed by group and child position plus a view type, selectability per child
 * and per group, view-type counts, and getGroupSizes, which reports the number of children in each
 * group.
 */
package com.netease.caipiao.common.adapter;

import android.database.DataSetObserver;
import android.view.View;

public interface GroupedAdapter {
    public void registerObserver(DataSetObserver observer);

    public void unregisterObserver(DataSetObserver observer);

    public View getGroupView(int groupPosition, int viewType, View convertView);

    public View getView(int groupPosition, int childPosition, int viewType, View convertView);

    public boolean isChildSelectable(int groupPosition, int childPosition);

    public boolean isChildSelectableAt(int groupPosition, int childPosition, int viewType);

    public boolean isGroupSelectable(int groupPosition);

    public int getViewTypeCount();

    public int getChildType(int groupPosition, int childPosition, int viewType);

    public int getChildTypeCount(int groupPosition, int childCount);

    public int[] getGroupSizes();
}
