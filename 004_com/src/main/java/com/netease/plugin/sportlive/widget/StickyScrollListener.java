/*
 * On each scroll, looks up the header state of the first visible row and uses its position as an
 * index into headerContainer. That child is shown, all others are hidden, and the child is passed
 * to updateStickyHeader. headerContainer must therefore hold a child for every position the
 * adapter can report.
 */
package com.netease.plugin.sportlive.widget;

import android.view.View;
import android.widget.AbsListView;

class StickyScrollListener implements AbsListView.OnScrollListener {
    final StickyExpandableListView stickyList;

    StickyScrollListener(StickyExpandableListView stickyList) {
        this.stickyList = stickyList;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
        // Nothing happens until an adapter is set.
        if (stickyList.adapter != null) {
            int expandableViewPosition = stickyList.adapter
                    .getHeaderState(stickyList.listView.getFirstVisiblePosition()).position;

            for (int i = 0; i < stickyList.headerContainer.getChildCount(); i++) {
                stickyList.headerContainer
                        .getChildAt(i)
                        .setVisibility(
                                expandableViewPosition == i ? View.VISIBLE
                                        : View.INVISIBLE);
            }

            stickyList.updateStickyHeader(stickyList.headerContainer.getChildAt(expandableViewPosition));
        }
    }
}
