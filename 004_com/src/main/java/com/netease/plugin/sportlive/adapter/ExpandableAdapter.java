/*
 * Declares the contract between grouped data and a list that lays groups and children out flat:
 * observer registration, group sizes and expansion, view type counts and kinds, which rows are
 * enabled or selectable, and the header and child views for each flat position.
 */
package com.netease.plugin.sportlive.adapter;

import android.database.DataSetObserver;
import android.view.View;

public interface ExpandableAdapter {
    public void registerObserver(DataSetObserver observer);
    public void unregisterObserver(DataSetObserver observer);
    public boolean isGroupExpanded(int groupPosition);
    public boolean isSelectable(int gp, int cp, int flatPosition);
    public boolean isChildSelectable(int gp, int cp);
    public int getChildType(int gp, int cp, int flatPosition);
    public int[] getGroupSizes();
    public int getChildTypeCount(int gp, int cp);
    public int getViewTypeCount();
    public int getGroupViewType(int flatPosition, int gp);
    public boolean isGroupEnabled(int flatPosition, int gp);
    public boolean isGroupFull(int gp);
    
    public View getChildView(int flatPosition, int gp, int cp, View convertView);
    public View getGroupView(int flatPosition, int gp, View convertView);
}
