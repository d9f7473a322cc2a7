/*
 * Shows sectioned data as one list with a header overlay: rebuildSections flattens the data
 * source's section counts into ListItem entries in rows, one section entry followed by its row
 * entries unless the section is collapsed. One header view per section is also placed, invisible,
 * in a container stacked over the list. With sticky mode on, onDraw shows the header of the first
 * visible item's section and pushes it up as the next section header nears the top. Clicks are
 * turned from list positions into section and row indexes for the ItemClickListener.
 */
package com.netease.caipiao.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.netease.caipiao.widget.SectionDataSource;

import java.util.ArrayList;

public class ClassifiedListView extends FrameLayout implements
        AdapterView.OnItemClickListener, ScrollStateSource {

    public ClassifiedListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClassifiedListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // FrameLayout skips onDraw by default, and the sticky header logic runs there.
        this.setWillNotDraw(false);
        Context ctx = getContext();
        listView = new ListViewEx(ctx);
        listView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        listView.setOnTouchListener(new TouchListenerImpl(this));
        addView(listView);

        headerContainer = new FrameLayout(ctx);
        headerContainer.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        // Added after the list so it draws over it.
        addView(headerContainer);
    }

    /**
     * Rebuilds rows and the header views from the data source; a null source or null section
     * counts leaves rows as they were or empty.
     */
    final void rebuildSections() {
        adapter.notifyDataSetChanged();
        if (dataSource == null) return;
        rows.clear();
        headerContainer.removeAllViews();
        if (dataSource.getSectionCounts() == null) return;
        for (int section = 0; section < dataSource.getSectionCounts().length; section++) {
            int nRowCount = dataSource.getSectionCounts()[section];
            ListItem listItem = new ListItem();
            listItem.isSection = true;
            listItem.sectionIndex = section;
            listItem.rowIndex = 0;
            // position is the entry's index in rows, which is its list position once list header
            // views are subtracted.
            listItem.position = rows.size();
            rows.add(listItem);
            // Headers are added in section order, so the child at index s of headerContainer is
            // section s's header, which onDraw relies on.
            View sectionHeader = dataSource.getSectionHeaderView(section, null);
            sectionHeader.measure(-1, -2);
            sectionHeader.setTag(listItem);
            sectionHeader.setLayoutParams(new android.widget.FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            headerContainer.addView(sectionHeader);
            sectionHeader.setVisibility(View.INVISIBLE);
            // A collapsed section contributes only its section entry.
            for (int row = 0; row < nRowCount && !dataSource.isSectionCollapsed(section); row++) {
                ListItem rowItem = new ListItem();
                rowItem.isSection = false;
                rowItem.sectionIndex = section;
                rowItem.rowIndex = row;
                rowItem.position = rows.size();
                rows.add(rowItem);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Null is ignored; the observer moves from the old source to the new one and a new adapter is
     * installed before rebuilding.
     */
    public final void setDataSource(SectionDataSource dataSource) {
        if (dataSource == null) return;
        if (this.dataSource != null) {
            this.dataSource.unregisterObserver(dataObserver);
        }
        this.dataSource = dataSource;
        this.dataSource.registerObserver(dataObserver);
        this.adapter = new SectionAdapter(this);
        listView.setAdapter(adapter);
        this.rebuildSections();
    }

    public final void setItemClickListener(ItemClickListener listener) {
        if (listener == null) return;
        this.itemClickListener = listener;
        this.listView.setOnItemClickListener(this);
    }

    @Override
    public final boolean isScrolledDown() {
        if (listView != null && listView.getChildCount() > 0) {
            View firstChild = listView.getChildAt(0);
            // Counts as scrolled when the first child sits 3 px or more from the list's top
            // padding, or the first visible position is past 0.
            return Math.abs(firstChild.getTop() - listView.getListPaddingTop()) >= 3 || listView.getFirstVisiblePosition() != 0;
        } else {
            return false;
        }
    }

    public final ListViewEx getListView() {
        return listView;
    }

    public final void enableSticky() {
        stickyEnabled = true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (this.dataSource == null || !stickyEnabled) return;
        View firstItem = null;
        for (int i = 0; i < listView.getChildCount(); i++) {
            View child = listView.getChildAt(i);
            // Uses the first visible child tagged with a ListItem whose bottom is below the top
            // edge.
            if (child.getTag() != null && child.getTag() instanceof ListItem) {
                ListItem item = ((ListItem) child.getTag());
                if (child.getBottom() > 0) {
                    int index = item.sectionIndex;
                    firstItem = headerContainer.getChildAt(index);
                    // Hide all sections
                    for (int j = 0; j < headerContainer.getChildCount(); j++) {
                        headerContainer.getChildAt(j).setVisibility(View.INVISIBLE);
                    }
                    // The header stays hidden while list header views are still in view.
                    if (listView.getFirstVisiblePosition() >= listView.getHeaderViewsCount()) {
                        firstItem.setVisibility(View.VISIBLE);
                    }
                    break;
                }
            }
        }

        if (firstItem != null) {
            int h = firstItem.getHeight(), y = 0;
            for (int i = 0; i < listView.getChildCount(); i++) {
                View child = listView.getChildAt(i);
                if (child.getTag() == null || !(child.getTag() instanceof ListItem)) continue;
                ListItem item = ((ListItem) child.getTag());
                int top = child.getTop();
                // A section entry entering the header's height pushes the sticky header up; e.g. a
                // 40 px header with the next section's top at 25 gives y = -15.
                if (top > 0 && top < h && item.isSection) {
                    y = top - h;
                    break;
                }
            }
            firstItem.layout(0, y, firstItem.getWidth(), y + h);
        }
    }

    private ListViewEx listView;
    private FrameLayout headerContainer;
    private SectionAdapter adapter;
    private ItemClickListener itemClickListener;
    SectionDataSource dataSource = null;
    private boolean stickyEnabled = false;
    private DataSetObserverImpl dataObserver = new DataSetObserverImpl(this);
    ArrayList rows = new ArrayList();

    public void onItemClick(AdapterView parent, View itemView, int position, long id) {
        // Subtracts list header views so the position indexes rows; header clicks and out-of-range
        // positions are ignored.
        position -= listView.getHeaderViewsCount();
        if (this.rows == null || position < 0 || this.rows.size() <= position) {
            return;
        }
        ListItem item = (ListItem) this.rows.get(position);
        this.itemClickListener.onItemClicked(item.sectionIndex, item.rowIndex);
    }
}
