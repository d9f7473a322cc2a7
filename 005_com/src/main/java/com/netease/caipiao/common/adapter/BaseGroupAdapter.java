/*
 * Base for adapters that expose data as a list of groups, each a list of children, through the
 * GroupedAdapter contract. Subclasses supply getView and getGroupView, while this class answers
 * counts, sizes and child lookups from the stored groups and treats a null group as empty.
 * Registered observers hear of a change only when notifyDataChanged is called. setGroups does not
 * call it, so callers call it after replacing the data.
 */
package com.netease.caipiao.common.adapter;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.View;

import java.util.List;

public abstract class BaseGroupAdapter<T> implements GroupedAdapter {

    private List<List<T>> groups;

    // number of non-null groups plus all of their children
    private int totalCount;

    private final DataSetObservable observable = new DataSetObservable();

    @Override
    public void registerObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    @Override
    public void unregisterObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }

    public void notifyDataChanged() {
        observable.notifyChanged();
    }

    /**
     * Returns null instead of throwing when groups is unset, either index is out of range, or the
     * group itself is null.
     */
    public T getChild(int groupPosition, int childPosition) {
        if (groups != null && groupPosition >= 0 && groupPosition < groups.size()) {
            List<T> children = groups.get(groupPosition);
            if (children != null && childPosition >= 0 && childPosition < children.size()) {
                return children.get(childPosition);
            }
        }
        return null;
    }

    /**
     * Counts children only and skips null groups: for [[a,b], null, [c]] it returns 3.
     */
    public int getChildCount() {
        int count = 0;
        if (groups != null) {
            for (int i = 0; i < groups.size(); i++) {
                if (groups.get(i) != null) {
                    count += groups.get(i).size();
                }
            }
        }
        return count;
    }

    @Override
    public abstract android.view.View getView(int groupPosition, int childPosition, int viewType, View convertView);

    @Override
    public int[] getGroupSizes() {
        // Returns null, not an empty array, when groups is unset or empty; a null group reports
        // size 0, so [[a,b], null, [c]] gives [2, 0, 1].
        int[] sizes = null;
        if (groups != null && groups.size() > 0) {
            sizes = new int[groups.size()];
            for (int i = 0; i < sizes.length; i++) {
                sizes[i] = groups.get(i) != null ? groups.get(i).size() : 0;
            }
        }
        return sizes;
    }

    public List<List<T>> getGroups() {
        return groups;
    }

    @Override
    public boolean isChildSelectableAt(int groupPosition, int childPosition, int viewType) {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    /**
     * A null argument leaves the current groups and totalCount untouched. The list is kept by
     * reference, and totalCount adds one per non-null group plus its children, so [[a,b], null,
     * [c]] gives 2 + 3 = 5.
     */
    public void setGroups(List<List<T>> groups) {
        if (groups == null) {
            return;
        }
        this.groups = groups;
        totalCount = 0;
        for (List<T> g : this.groups) {
            if (g != null) {
                totalCount++;
                totalCount += g.size();
            }
        }
    }

    @Override
    public boolean isGroupSelectable(int groupPosition) {
        return false;
    }

    @Override
    public int getChildType(int groupPosition, int childPosition, int viewType) {
        return 0;
    }

    @Override
    public int getChildTypeCount(int groupPosition, int childPosition) {
        return 1;
    }

    /**
     * Reports two view types while getChildType returns 0 for every child and getChildTypeCount
     * returns 1; subclasses that need other values override these.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

}
