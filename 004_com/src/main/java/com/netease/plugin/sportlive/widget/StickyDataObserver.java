/*
 * Refreshes the sticky list's headers on each data change; unlike ClassifiedDataObserver, it does
 * not call the base onChanged.
 */
package com.netease.plugin.sportlive.widget;

import android.database.DataSetObserver;

class StickyDataObserver extends DataSetObserver {
    final StickyExpandableListView stickyList;

    StickyDataObserver(StickyExpandableListView stickyList) {
        this.stickyList = stickyList;
    }

    @Override
    public void onChanged() {
        stickyList.refreshHeaders();
    }
}
