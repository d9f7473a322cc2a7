/*
 * Holds a list of groups, each a list of items, and gives indexed access, sizes and change
 * notification to the expandable adapters built on it. setGroups stores the groups and recounts
 * rows but does not notify, so callers follow it with notifyDataChanged. clear drops the groups
 * and notifies at once. The defaults give one child type, two view types with group headers on the
 * last one, and groups reported as collapsed.
 */
package com.netease.plugin.sportlive.adapter;

import android.database.DataSetObservable;
import android.database.DataSetObserver;

import java.util.List;

public abstract  class GroupedDataAdapter<T> implements ExpandableAdapter{
	private final DataSetObservable observable = new DataSetObservable();
	private List<List<T>> groups;
	/**
	 * The number of rows, counting one header for each non-null group plus its children; it is
	 * kept by setGroups and reset by clear.
	 */
	private int count;
	
	public void registerObserver(DataSetObserver observer) {
		observable.registerObserver(observer);
	}
	
	public void unregisterObserver(DataSetObserver observer) {
		observable.unregisterObserver(observer);
	}
	
	public void notifyDataChanged() {
		observable.notifyChanged();
	}
	
	public void clear() {
		this.groups = null;
		this.count = 0;
		notifyDataChanged();
	}
	
	public T getChild(int gp, int cp) {
		// Returns null for a missing group or for a position outside either list, instead of
		// throwing.
		if(groups != null && gp >= 0 && gp < groups.size()) {
			List<T> list = groups.get(gp);
			if(list != null && cp >=0 && cp < list.size()) {
				return list.get(cp);
			}
		}
		return null;
	}
	
	public int getTotalCount() {
		// Counts items only, unlike getItemCount. Groups [[a,b],[c]] give 3 here and 5 from
		// getItemCount.
		int count = 0;
		if(groups != null) {
			for(int i = 0 ; i < groups.size(); i++) {
				if(groups.get(i) != null) {
					count += groups.get(i).size();
				}
			}
		}
		return count;
	}
	
	@Override
	public int[] getGroupSizes() {
		// Having no groups, whether null or empty, gives null rather than an empty array; a null
		// group counts as size 0.
		if(groups != null && groups.size() > 0) {
			int[] result = new int[groups.size()];
			for(int i = 0; i < result.length; i++) {
				result[i] = groups.get(i) != null ? groups.get(i).size() : 0;
			}
			return result;
		}
		return null;
	}
	
	public int getItemCount() {
		return count;
	}
	
	@Override
	public boolean isSelectable(int gp, int cp, int flatPosition) {
		return true;
	}
	
	@Override
	public boolean isChildSelectable(int gp, int cp) {
		return false;
	}
	
	
	public void setGroups(List<List<T>> list) {
		// A null list is ignored and the old groups stay. A null group adds no header and no
		// children.
		if(list != null) {
			this.groups = list;
			this.count = 0;
			for(List<T> game : groups) {
				if(game != null) {
					count ++;
					count += game.size();
				}
			}
		}
	}
	
	@Override
	public boolean isGroupExpanded(int groupPosition) {
		return false;
	}
	
	@Override
	public int getChildType(int groupPosition, int childPosition, int childCount) {
		return 0;
	}
	
	@Override
	public int getChildTypeCount(int groupPosition,int childCount) {
		return 1;
	}
	
	@Override
	public int getViewTypeCount() {
		return 2;
	}

	/**
	 * Group headers take the last view type, after the child types.
	 */
	@Override
	public int getGroupViewType(int flatPosition, int gp) {
		return getViewTypeCount() - 1;
	}

	/**
	 * Headers handle their own clicks (expand and collapse), so the list does not select them.
	 */
	@Override
	public boolean isGroupEnabled(int flatPosition, int gp) {
		return false;
	}

	/**
	 * Every child gets a row; a collapsed group's adapter hides its rows in getChildView.
	 */
	@Override
	public boolean isGroupFull(int gp) {
		return false;
	}
}
