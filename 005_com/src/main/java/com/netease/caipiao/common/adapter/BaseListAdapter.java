/*
 * Base list adapter that holds its rows in a List and answers ListView count, item and id queries
 * from it. Subclasses supply getView and can use the stored inflater and layoutId; every row
 * reports itself enabled.
 */
package com.netease.caipiao.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {
    public Context context;
    public List<T> items = new ArrayList<T>();
    protected int layoutId;
    protected LayoutInflater inflater;

    public BaseListAdapter(Context c) {
        this.context = c;
        this.inflater = LayoutInflater.from(c);
    }

    @Override
    public boolean areAllItemsEnabled() {
        return true;
    }

    @Override
    public boolean isEnabled(int position) {
        return true;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * Out-of-range positions yield null instead of throwing.
     */
    @Override
    public T getItem(int position) {
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so ids shift whenever the list changes.
        return position;
    }

    @Override
    public boolean isEmpty() {
        return items.isEmpty();
    }

    /**
     * Replaces the list with a new one rather than clearing it, so a list passed earlier to
     * setItems is left as it was.
     */
    public void clearItems() {
        items = new ArrayList<T>();
        notifyDataSetChanged();
    }

    /**
     * Keeps the caller's list by reference, so later edits to it appear after refresh; null is
     * ignored and the current items stay.
     */
    public void setItems(List<T> result) {
        if (result != null) {
            items = result;
            notifyDataSetChanged();
        }
    }

    public List<T> getItems() {
        return items;
    }

    public final void refresh() {
        notifyDataSetChanged();
    }
}
