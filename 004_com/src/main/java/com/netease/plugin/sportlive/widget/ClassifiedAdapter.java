/*
 * Exposes the owner's flattened items as ListView rows, each a group header or a child. Type,
 * enabled state and view creation go to the owner's adapter, which gets the flat position along
 * with the group and child positions. Each row is a LinearLayout wrapper tagged with its
 * ClassifiedItem, which lets recycled rows and ClassifiedScrollListener read what a child view
 * stands for.
 */
package com.netease.plugin.sportlive.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

class ClassifiedAdapter extends BaseAdapter {
    final ClassifiedListView owner;

    ClassifiedAdapter(ClassifiedListView owner) {
        this.owner = owner;
    }

    @Override
    public int getCount() {
        return owner.items.size();
    }

    @Override
    public boolean isEmpty() {
        return owner.items.isEmpty();
    }

    @Override
    public int getItemViewType(int position) {
        ClassifiedItem itemState = owner.items.get(position);
        int layoutType = itemState.isGroup ? owner.adapter.getGroupViewType(position,
                itemState.groupPosition) : owner.adapter.getChildType(
                itemState.groupPosition, itemState.childPosition, position);

        return layoutType;
    }

    @Override
    public int getViewTypeCount() {
        return owner.adapter.getViewTypeCount();
    }

    @Override
    public boolean isEnabled(int position) {
        ClassifiedItem itemState = owner.items.get(position);
        boolean isEnabled = itemState.isGroup ? owner.adapter.isGroupEnabled(position,
                itemState.groupPosition) : owner.adapter.isSelectable(
                itemState.groupPosition, itemState.childPosition, position);

        return isEnabled;
    }

    @Override
    public Object getItem(int position) {
        return owner.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are flat positions, so an id does not follow its item when rows are rebuilt.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Context context = owner.getContext();
        ClassifiedItem itemState = owner.items.get(position);
        LinearLayout view;
        View contentView = null;

        // Only wrappers made here carry a ClassifiedItem tag; any other recycled view is ignored
        // and a new wrapper is created.
        if (convertView != null && convertView.getTag() instanceof ClassifiedItem) {
            view = (LinearLayout) convertView;

            final ClassifiedItem oldItemState = (ClassifiedItem) view.getTag();
            // The inner view is offered for reuse only when the old and new rows are the same
            // kind, group with group or child with child. Otherwise the adapter gets null and must
            // create a view.
            if ((oldItemState.isGroup && itemState.isGroup) || (!oldItemState.isGroup && !itemState.isGroup)) {
                contentView = view.getChildAt(0);
            }
        } else {
            view = new LinearLayout(context);
        }

        view.setTag(itemState);

        if (itemState.isGroup) {
            contentView = owner.adapter.getGroupView(position, itemState.groupPosition, contentView);
        } else {
            contentView = owner.adapter.getChildView(position, itemState.groupPosition,
                    itemState.childPosition, contentView);
        }

        // The wrapper is emptied before adding, so it holds exactly one content child.
        view.removeAllViews();
        view.addView(contentView, new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));

        return view;
    }


}
