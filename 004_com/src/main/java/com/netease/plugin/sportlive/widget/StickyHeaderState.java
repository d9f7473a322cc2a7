/*
 * Per-row header state: an expanded flag, and position, which StickyScrollListener uses as a
 * header index.
 */
package com.netease.plugin.sportlive.widget;

class StickyHeaderState {
    boolean expanded;
    int position;

    final StickyExpandableListView stickyList;

    StickyHeaderState(StickyExpandableListView stickyList) {
        this.stickyList = stickyList;
    }
}
