package com.netease.caipiao.common.activities;

import android.graphics.Rect;
import android.view.View;

import com.netease.caipiao.common.util.ViewUtils;

class ListScrollTask implements Runnable {

    final HallNewActivity activity;
    final int position;

    ListScrollTask(HallNewActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void run() {
        final int headerCount = activity.gameList.getHeaderViewsCount();
        // Only rows laid out as children can be measured. Header views and the first visible
        // position shift the child index.
        final int childIndex = position + headerCount
                - activity.gameList.getFirstVisiblePosition();
        if (childIndex >= 0 && childIndex < activity.gameList.getChildCount()) {
            Rect listRect = ViewUtils.getScreenRect((View) activity.gameList);
            Rect cardRect = ViewUtils
                    .getScreenRect((View) activity.gameList.getChildAt(childIndex));
            // scroll just far enough for the card's bottom edge to become visible
            final int off = cardRect.bottom - listRect.bottom;
            // For example, a card bottom at 1200 and a list bottom at 1000 scroll 200 px over 200
            // ms. An already visible card doesn't move.
            if (off > 0) {
                activity.gameList.smoothScrollBy(off, 200);
            }
        }
    }

}
