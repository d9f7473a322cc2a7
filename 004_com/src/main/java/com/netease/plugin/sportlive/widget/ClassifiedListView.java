/*
 * Shows an ExpandableAdapter as one flat list. rebuildItems turns each group into a group entry
 * followed by its child entries, and a ClassifiedAdapter lists them in a ListViewEx. A container
 * layered over the list holds one invisible header view per group. The adapter's observer triggers
 * rebuilds on data changes, and clicks are mapped back to group and child positions.
 */
package com.netease.plugin.sportlive.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.netease.plugin.sportlive.adapter.ExpandableAdapter;

import java.util.ArrayList;

public class ClassifiedListView extends FrameLayout implements ScrollTopChecker,
        AdapterView.OnItemClickListener, AbsListView.OnScrollListener {

    ExpandableAdapter adapter;
    FrameLayout headerContainer;
    ListViewEx listView;
    /**
     * These are the flat entries in list order; onItemClick reads list position n as items.get(n).
     */
    ArrayList<ClassifiedItem> items = new ArrayList<>();
    ClassifiedAdapter classifiedAdapter;
    boolean floatVisible;
    private ClassifiedDataObserver dataObserver = new ClassifiedDataObserver(this);
    private ClassifiedItemClickListener itemClickListener;

    public ClassifiedListView(Context context) {
        super(context);
        init();
    }

    public ClassifiedListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClassifiedListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setWillNotDraw(false);
        Context context = getContext();
        listView = new ListViewEx(context);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        listView.setLayoutParams(lp);
        listView.setOnScrollListener(this);
        listView.setCacheColorHint(0x00000000);
        addView(listView);

        headerContainer = new FrameLayout(context);
        lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        headerContainer.setLayoutParams(lp);
        // Added after the list, so the FrameLayout draws it over the list.
        addView(headerContainer);

        listView.setOnScrollListener(new ClassifiedScrollListener(this));
    }

    public ListViewEx getListView() {
        return listView;
    }

    /**
     * A null adapter is ignored. The observer is moved from the old adapter to the new one, so
     * only the current adapter triggers rebuilds.
     */
    public void setAdapter(ExpandableAdapter adapter) {
        if (adapter != null) {
            if (this.adapter != null) {
                this.adapter.unregisterObserver(dataObserver);
            }
            this.adapter = adapter;
            this.adapter.registerObserver(dataObserver);

            classifiedAdapter = new ClassifiedAdapter(this);
            listView.setAdapter(classifiedAdapter);

            rebuildItems();
        }
    }

    final void rebuildItems() {
        classifiedAdapter.notifyDataSetChanged();
        if (adapter != null) {
            items.clear();
            headerContainer.removeAllViews();
            int count = 0;
            if (adapter.getGroupSizes() != null) {
                // For group sizes {2, 1}, this builds five entries: group 0 at index 0, its
                // children 0 and 1, group 1 at index 3, and its child 0.
                for (int groupIndex = 0; groupIndex < adapter.getGroupSizes().length; ++groupIndex) {

                    count = adapter.getGroupSizes()[groupIndex];

                    // group header
                    ClassifiedItem divideItem = new ClassifiedItem();
                    divideItem.isGroup = true;
                    divideItem.groupPosition = groupIndex;
                    divideItem.childPosition = 0;
                    divideItem.index = items.size();
                    items.add(divideItem);

                    // Each group's header view is tagged with its entry so the entry can be found
                    // from the view, and the header starts invisible.
                    View header = adapter.getGroupView(divideItem.index, groupIndex, null);
                    header.measure(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                    header.setTag(divideItem);
                    header.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                    headerContainer.addView(header);
                    header.setVisibility(View.INVISIBLE);

                    // add children
                    for (int childIndex = 0; childIndex < count; ++childIndex) {
                        // Checked before each child. Once it reports the group as full, no more
                        // children of that group are added, though the group entry stays.
                        if (adapter.isGroupFull(groupIndex)) {
                            break;
                        }
                        ClassifiedItem item = new ClassifiedItem();
                        item.isGroup = false;
                        item.groupPosition = groupIndex;
                        item.childPosition = childIndex;
                        item.index = items.size();
                        items.add(item);
                    }
                }

                classifiedAdapter.notifyDataSetChanged();
            }
        }
    }

    public void setFloatVisible(boolean visible) {
        floatVisible = visible;
    }

    @Override
    public boolean isScrolledToTop() {
        // Returns true when the list is away from its top: either the first child's top is 3 px or
        // more from the top padding, or the first visible row is not row 0. An empty list gives
        // false.
        return listView != null && listView.getChildCount() > 0
                && (Math.abs(listView.getChildAt(0).getTop() - listView.getListPaddingTop()) >= 3
                || listView.getFirstVisiblePosition() != 0);
    }

    public void setOnItemClickListener(ClassifiedItemClickListener l) {
        // A null listener is ignored, so any earlier listener stays in place.
        if (l != null) {
            itemClickListener = l;
            listView.setOnItemClickListener(this);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Positions beyond the end of the flat list are ignored.
        if (items != null && items.size() > position) {
            ClassifiedItem item = items.get(position);
            itemClickListener.onClassifiedItemClick(item.groupPosition, item.childPosition);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Redraws this container on every scroll.
        invalidate();
    }
}
