/*
 * Drives the floating group header of a ClassifiedListView. On each scroll it shows the header for
 * the group of the topmost visible row, and it pushes that header up as the next group row reaches
 * it. It relies on the owner's headerContainer holding one header per group, indexed by group
 * position.
 */
package com.netease.plugin.sportlive.widget;

import android.view.View;
import android.widget.AbsListView;

class ClassifiedScrollListener implements AbsListView.OnScrollListener {
    final ClassifiedListView owner;

    ClassifiedScrollListener(ClassifiedListView owner) {
        this.owner = owner;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
        if (owner.adapter == null || !owner.floatVisible) {
            return;
        }

        final int count = owner.listView.getChildCount();
        View groupView = null;
        for (int j = 0; j < count; ++j) {
            View v = owner.listView.getChildAt(j);
            if (v.getTag() instanceof ClassifiedItem) {
                ClassifiedItem itemState = (ClassifiedItem) v.getTag();

                // the topmost group
                if (v.getBottom() > 0) {
                    final int groupPosition = itemState.groupPosition;

                    groupView = owner.headerContainer
                            .getChildAt(groupPosition);

                    for (int k = 0; k < owner.headerContainer.getChildCount(); ++k) {
                        owner.headerContainer.getChildAt(k).setVisibility(
                                View.INVISIBLE);
                    }

                    // While list header views are still on screen, all floating headers stay
                    // hidden.
                    if (owner.listView.getFirstVisiblePosition() >= owner.listView
                            .getHeaderViewsCount()) {
                        groupView.setVisibility(View.VISIBLE);
                    }

                    break;
                }
            }
        }

        if (groupView != null) {
            int top = 0;
            final int groupHeight = groupView.getHeight();

            for (int j = 0; j < owner.listView.getChildCount(); ++j) {
                View v = owner.listView.getChildAt(j);

                if (v.getTag() instanceof ClassifiedItem) {
                    ClassifiedItem itemState = (ClassifiedItem) v.getTag();

                    final int vTop = v.getTop();

                    // A group row whose top lies inside the header's height pushes the header up.
                    // For example, with a 40 px header and the next group's top at 25, the header
                    // is laid out from -15 to 25.
                    if (vTop > 0 && vTop < groupHeight) {

                        if (itemState.isGroup) {
                            top = vTop - groupHeight;
                            break;
                        }
                    }
                }
            }

            // With no such row, top stays 0 and the header sits at the top edge.
            groupView.layout(0, top, groupView.getWidth(), top + groupHeight);
        }
    }

}
