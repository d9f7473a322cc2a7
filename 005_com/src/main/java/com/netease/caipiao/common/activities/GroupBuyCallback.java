/*
 * Dismiss callback for GroupBuyActivity that clears the selected state of the filter button and
 * its parent view, then calls setFilterArrow(true).
 */
package com.netease.caipiao.common.activities;

import android.view.View;

import com.netease.caipiao.common.popup.DismissCallback;

class GroupBuyCallback implements DismissCallback {
    final GroupBuyActivity activity;

    GroupBuyCallback(GroupBuyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void ensureTitleView() {
        ((View) activity.filterButton.getParent()).setSelected(false);
        activity.filterButton.setSelected(false);
        activity.setFilterArrow(true);
    }
}
