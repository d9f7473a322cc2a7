package com.netease.plugin.sportlive.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.netease.plugin.sportlive.adapter.GroupedListAdapter;
import com.netease.plugin.sportlive.adapter.ItemPosition;

/**
 * A list of groups whose current group header stays pinned at the top while its rows scroll
 * under it. The list is a plain ListView fed by a GroupedListAdapter; the pinned headers are
 * copies of the group views held in headerContainer, one child a group.
 */
public class StickyExpandableListView extends FrameLayout {
    ListView listView;
    FrameLayout headerContainer;
    HeaderStates adapter;
    private GroupedListAdapter listAdapter;

    public StickyExpandableListView(Context context) {
        super(context);
        initView();
    }

    public StickyExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        listView = new ListView(getContext());
        listView.setDivider(new ColorDrawable(0x00000000));
        listView.setOnScrollListener(new StickyScrollListener(this));
        listView.setOnTouchListener(new StickyTouchListener(this));
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        headerContainer = new FrameLayout(getContext());
        addView(headerContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public ListView getListView() {
        return listView;
    }

    public void addListFooter(View footer) {
        listView.addFooterView(footer);
    }

    public void setAdapter(GroupedListAdapter groupedAdapter) {
        if (listAdapter == groupedAdapter) {
            return;
        }
        listAdapter = groupedAdapter;
        adapter = new HeaderStates();
        groupedAdapter.registerDataSetObserver(new StickyDataObserver(this));
        listView.setAdapter(groupedAdapter);
        refreshHeaders();
    }

    /**
     * Rebuilds one pinned header a group; they stay hidden until the list scrolls.
     */
    public void refreshHeaders() {
        headerContainer.removeAllViews();
        if (listAdapter == null) {
            return;
        }
        for (int i = 0; i < listAdapter.getGroupCount(); i++) {
            View header = listAdapter.getGroupView(i, null, headerContainer, listAdapter.isGroupExpanded(i));
            header.setOnClickListener(new StickyHeaderClick(i));
            header.setVisibility(View.INVISIBLE);
            headerContainer.addView(header);
        }
    }

    /**
     * Pushes the pinned header up while the next group's header row reaches it.
     */
    public void updateStickyHeader(View header) {
        if (header == null || listView.getChildCount() < 2) {
            return;
        }
        int first = listView.getFirstVisiblePosition();
        StickyHeaderState current = adapter.getHeaderState(first);
        StickyHeaderState next = adapter.getHeaderState(first + 1);
        int offset = 0;
        if (next.position != current.position && next.position >= 0) {
            View nextRow = listView.getChildAt(1);
            offset = Math.min(0, nextRow.getTop() - header.getHeight());
        }
        header.offsetTopAndBottom(offset - header.getTop());
    }

    /**
     * The group header state of the row at a flat list position; position -1 for the footer.
     */
    class HeaderStates {
        StickyHeaderState getHeaderState(int flatPosition) {
            StickyHeaderState state = new StickyHeaderState(StickyExpandableListView.this);
            state.position = -1;
            if (listAdapter != null && listAdapter.getGroupCount() > 0 && flatPosition >= 0
                    && flatPosition < listAdapter.getCount()) {
                ItemPosition item = listAdapter.getItemPosition(flatPosition);
                state.position = item.groupIndex;
                state.expanded = listAdapter.isGroupExpanded(item.groupIndex);
            }
            return state;
        }
    }

    class StickyHeaderClick implements View.OnClickListener {
        final int group;

        StickyHeaderClick(int group) {
            this.group = group;
        }

        public void onClick(View v) {
            listAdapter.toggleGroup(group);
            listAdapter.notifyDataSetChanged();
        }
    }
}
