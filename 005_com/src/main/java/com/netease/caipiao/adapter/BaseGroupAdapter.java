/*
 * Backs an Android list with a List<T> and can add one extra trailing view after the data rows.
 * Subclasses set layoutResId and implement getView. setGroup and setLastItem replace that state
 * and call notifyDataSetChanged so the list redraws. When lastItem is set, getCount adds one row
 * at index group.size(), and isEnabled disables that slot.
 */
package com.netease.caipiao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseGroupAdapter<T> extends BaseAdapter {
    protected Context context;
    protected List<T> group = new ArrayList<T>();
    protected LayoutInflater inflater;
    protected int layoutResId;
    /**
     * When non-null, the adapter reports one extra row at position group.size(), and a subclass
     * getView must return this view there.
     */
    protected View lastItem = null;

    public BaseGroupAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public BaseGroupAdapter(Context context, ArrayList<T> group) {
        this.context = context;
        this.group = group;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public boolean areAllItemsEnabled() {
        return true;
    }

    @Override
    public boolean isEnabled(int position) {
        // Position group.size() is the footer slot, so with 3 items position 3 is not clickable.
        return group != null && position != group.size();
    }

    @Override
    public int getCount() {
        if (lastItem == null)
            return group == null ? 0 : group.size();
        else
            return group == null ? 1 : group.size() + 1;
    }

    @Override
    public T getItem(int position) {
        // Returns null for the footer slot or any out-of-range index, so callers must not
        // dereference the result there.
        return group != null && position < group.size() ? group.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean isEmpty() {
        return group == null ? true : group.isEmpty();
    }

    public void setGroup(List<T> group) {
        // A null list is replaced with an empty one, so group is non-null after this call.
        this.group = group == null ? new ArrayList<T>() : group;
        notifyDataSetChanged();
    }

    public List<T> getGroup() {
        return group;
    }

    /**
     * 设置列表最后一项，在getCount时，返回count + 1
     */
    public void setLastItem(View view) {
        this.lastItem = view;
        notifyDataSetChanged();
    }

    /**
     * 刷新
     */
    public final void refresh() {
        notifyDataSetChanged();
    }

}
