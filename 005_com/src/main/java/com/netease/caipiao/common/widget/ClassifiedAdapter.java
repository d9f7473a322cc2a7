/*
 * Exposes ClassifiedListView's flattened items to a ListView. Each ClassifiedItem is either a
 * section header or a child, and view type, enabled state and views are routed to the grouped
 * adapter's group or child methods. Each row is wrapped in a LinearLayout tagged with its item,
 * which ClassifiedScrollListener reads.
 */
package com.netease.caipiao.common.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

class ClassifiedAdapter extends BaseAdapter {
	
	final ClassifiedListView view;

	ClassifiedAdapter(ClassifiedListView v) {
		view = v;
	}

	@Override
	public int getCount() {
		return view.items.size();
	}

	@Override
	public boolean isEmpty() {
		return view.items.isEmpty();
	}

	@Override
	public int getItemViewType(int position) {
        ClassifiedItem item = view.items.get(position);
        if (item.hasHeader) {
            // Headers take the last view type; for example, with 3 types, headers are type 2.
            return view.adapter.getViewTypeCount() - 1;
        } else {
            return view.adapter.getChildType(item.section, item.count, 0);
        }
	}

	@Override
	public int getViewTypeCount() {
		// The grouped adapter's count must cover both header and item view types; headers take
		// the last type.
		return view.adapter.getViewTypeCount();
	}

	@Override
	public boolean isEnabled(int position) {
        ClassifiedItem item = view.items.get(position);
        if (item.hasHeader) {
            return view.adapter.isGroupSelectable(item.section);
        } else {
            return view.adapter.isChildSelectableAt(item.section, item.count, getItemViewType(position));
        }
	}

	@Override
	public Object getItem(int position) {
		return view. items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Context context = view.getContext();
		LinearLayout layout;
		View itemView;
		ClassifiedItem item = view.items.get(position);
        // Only tagged wrappers are reused. Their inner view is passed on only when old and new
        // items are both headers or both children.
        if (convertView == null || !(convertView.getTag() instanceof ClassifiedItem)) {
			layout = new LinearLayout(context);
			itemView = null;
		} else {
			layout = (LinearLayout) convertView;
			ClassifiedItem oldItem = (ClassifiedItem) layout.getTag();
            if (oldItem.hasHeader && item.hasHeader || !oldItem.hasHeader && !item.hasHeader) {
				itemView = layout.getChildAt(0);
			} else {
				itemView = null;
			}
		}
		layout.setTag(item);

        View subView;
        if (item.hasHeader) {
            subView= view.adapter.getGroupView(position, item.section, itemView);
        } else {
            subView = view.adapter.getView(position, item.section, item.count, itemView);
        }
        // Always re-added, since the grouped adapter may return a different view than the one
        // passed in.
        layout.removeAllViews();
        layout.addView(subView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		return layout;
	}
}
