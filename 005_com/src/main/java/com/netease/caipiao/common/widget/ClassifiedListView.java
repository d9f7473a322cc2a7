/*
 * Shows a grouped adapter as one flat list. rebuildItems turns the group sizes into an items list
 * with a header entry per group, followed by one entry per child row. onItemClick maps a list
 * position back to a section and index pair through that list. Each group's header view is also
 * created, tagged with its item and added invisible to a container overlaid on the list.
 * canFlickDown tells a refreshable parent whether the list has moved off its top.
 */
package com.netease.caipiao.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.netease.caipiao.common.adapter.GroupedAdapter;

import java.util.ArrayList;

public class ClassifiedListView extends FrameLayout implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener, FlickDownChecker {
	
	boolean floatVisible;
	
	private OnPairChangedListener itemClickListener;
	
	FrameLayout headerContainer;

	GroupedAdapter adapter;

	ListViewEx listView;
	
	/**
	 * The flat row model; an entry's index here equals its list position.
	 */
	ArrayList<ClassifiedItem> items = new ArrayList<ClassifiedItem>();

	private ClassifiedAdapter sectionAdapter;
	
	private ClassifiedDataObserver observer = new ClassifiedDataObserver(this);

	public ClassifiedListView(Context context) {
		super(context);
		init();
	}
	
	public ClassifiedListView(Context context, AttributeSet set) {
		super(context, set);
		init();
	}
	
	public ClassifiedListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		setWillNotDraw(false);
		Context context = getContext();
		this.listView = new ListViewEx(context);
		listView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		listView.setOnScrollListener(this);
		listView.setCacheColorHint(0);
		addView(this.listView);
		
		headerContainer = new FrameLayout(context);
		headerContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		this.addView(headerContainer);
		this.listView.setOnScrollListener(new ClassifiedScrollListener(this));
	}
	
	public ListViewEx getListView() {
		return this.listView;
	}

	public void setAdapter(GroupedAdapter adapter) {
		if (adapter != null) {
			// The observer is unregistered from the previous adapter before registering on the new
			// one, so it stays on one adapter at a time.
			if (this.adapter != null)
				this.adapter.unregisterObserver(observer);
			this.adapter = adapter;
			this.adapter.registerObserver(observer);
			this.sectionAdapter = new ClassifiedAdapter(this);
			this.listView.setAdapter(this.sectionAdapter);
			this.rebuildItems();
		}
	}

	final void rebuildItems() {
		sectionAdapter.notifyDataSetChanged();
		if (this.adapter != null) {
			this.items.clear();
			this.headerContainer.removeAllViews();
			// A null sizes array leaves items and the header container empty.
			if (this.adapter.getGroupSizes() != null) {
				for (int i = 0; i < adapter.getGroupSizes().length; i++) {
					int count = adapter.getGroupSizes()[i];
					ClassifiedItem s = new ClassifiedItem();
					s.hasHeader = true;
					s.section = i;
					s.count = 0;
					// For example, group sizes {2, 1} give header 0, rows 1 and 2, header 3 and
					// row 4, when neither group is selectable.
					s.position = items.size();
					items.add(s);

					View header = adapter.getGroupView(s.position, i, null);
					header.measure(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
					header.setTag(s);
					header.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
					headerContainer.addView(header);
					header.setVisibility(View.INVISIBLE);

					// selectable groups get no child rows
					for (int j = 0; j < count; j++) {
						if (adapter.isGroupSelectable(i))
							break;
						s = new ClassifiedItem();
						s.hasHeader = false;
						s.section = i;
						// For child rows, count holds the row's index within its group; header
						// entries keep 0.
						s.count = j;
						s.position = items.size();
						items.add(s);
					}

				}
				// The section adapter is notified a second time, after items is complete.
				sectionAdapter.notifyDataSetChanged();
			}
		}
	}

	public void setFloatVisible(boolean floatVisible) {
		this.floatVisible = floatVisible;
	}

	@Override
	public boolean canFlickDown() {
		boolean result = false;
		if (listView != null && listView.getChildCount() > 0) { 
			View childView = listView.getChildAt(0);
			// Up to 2 px of offset from the top padding still counts as being at the top.
			result = (Math.abs(childView.getTop() - listView.getListPaddingTop()) >= 3)
					|| (listView.getFirstVisiblePosition() != 0);
		}
		return result;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (items != null && items.size() > position) {
			ClassifiedItem item = items.get(position);
			// The listener receives the group and the index within it; a header click reports
			// index 0.
			this.itemClickListener.onPairChanged(item.section, item.count);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Redraws on every scroll.
		invalidate();
	}
}
