/*
 * Popup item handler that changes GroupBuyActivity's selected tab and resets its list only when a
 * different position is picked, so picking the current tab again does nothing.
 */
package com.netease.caipiao.common.activities;

import com.netease.caipiao.common.popup.GridPopup;
import com.netease.caipiao.common.popup.ItemSelectListener;

class GroupBuyTabListener implements ItemSelectListener {
    final GroupBuyActivity activity;

    GroupBuyTabListener(GroupBuyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick3(GridPopup popup, int position) {
        if (activity.selectedIndex != position) {
            activity.selectedIndex = position;
            activity.resetList();
        }
    }
}
