/*
 * Turns groups with expansion flags and child counts into a flat BaseAdapter list, where each
 * group contributes a header row plus its children when expanded. getView maps a flat position to
 * a group and child through getItemPosition and calls the subclass's header or child builder. Each
 * header gets a GroupToggleListener that flips its flag and refreshes the list. Subclasses must
 * fill expandedStates and childCounts with equal lengths before the list asks for rows.
 */
package com.netease.plugin.sportlive.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public abstract class GroupedListAdapter extends BaseAdapter {
    protected boolean[] expandedStates;
    protected int[] childCounts;
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemPosition item = getItemPosition(position);
        View view = null;
        int gp = item.groupIndex;
        int cp = item.childIndex;
        if(cp > -1) {
            view  = getChildView(gp, cp, convertView, parent);
        } else {
            view = getGroupView(gp, convertView, parent, isGroupExpanded(gp));
            // A new listener is attached on every bind, so a recycled header always toggles the
            // group it now shows.
            view.setOnClickListener(new GroupToggleListener(this, gp));
        }
        return view;
    }

    public int getGroupCount() {
        return expandedStates == null ? 0 :expandedStates.length;
    }
    
    @Override
    public int getCount() {
        // Both arrays must be set. Two groups with 2 and 3 children, only the first expanded, give
        // 2 headers plus 2 children, so 4 rows.
        int length = childCounts.length;
        int count = length;
        for(int i = 0; i < length; i ++) {
            if(expandedStates[i]) {
                count += childCounts[i];
            }
        }
        return count;
    }

    public boolean isGroupExpanded(int gp) {
        return expandedStates[gp];
    }
    
    public boolean toggleGroup(int groupIndex) {
        expandedStates[groupIndex] = !expandedStates[groupIndex];
        return expandedStates[groupIndex];
    }
    
    public abstract View getChildView(int gidx, int cidx, View recyleView, ViewGroup parent);
    public abstract View getGroupView(int gidx, View recyleView, ViewGroup parent, boolean isExp);
    
    public ItemPosition getItemPosition(int position) {
        ItemPosition result = new ItemPosition();
        int index = 0;
        // Each step subtracts one group's span, its header plus its children when expanded, until
        // the position turns negative inside group index - 1. For groups of 2 (expanded) and 3
        // (collapsed), position 2 drops to -1 after group 0, giving childIndex 2 + -1 = 1.
        // Position 0 drops to -3, giving -1, the header.
        while(position > -1) {
            if(expandedStates[index]) {
                position -= childCounts[index] + 1;
            } else {
                position -= 1;
            }
            index ++;
        }
        result.groupIndex = index - 1;
        if(expandedStates[result.groupIndex]) {
            result.childIndex = childCounts[result.groupIndex] + position;
        } else {
            result.childIndex = -1;
        }
        return result;
    }
}
