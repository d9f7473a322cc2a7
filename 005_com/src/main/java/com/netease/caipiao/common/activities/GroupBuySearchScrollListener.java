/*
 * Hides the keyboard when the result list starts a fling or comes to rest. At those moments it
 * also requests the next page if a loading row is present and no search is running.
 */
package com.netease.caipiao.common.activities;

import android.widget.AbsListView;

import com.netease.caipiao.common.util.ViewUtils;

class GroupBuySearchScrollListener implements AbsListView.OnScrollListener {

    final GroupBuySearchActivity activity;

    GroupBuySearchScrollListener(GroupBuySearchActivity groupBuySearchActivity) {
        this.activity = groupBuySearchActivity;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
        // The fling case falls through to the idle case, so both run the same code; touch
        // scrolling does nothing.
        case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
        case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
            activity.hideKeyboard();
            if (ViewUtils.hasLoadingItem(view) && !activity.searching) {
                // Continues the search with the trimmed text currently in the input.
                activity.search(true, false, activity.searchInput.getText().toString().trim());
            }
        }
    }
}
