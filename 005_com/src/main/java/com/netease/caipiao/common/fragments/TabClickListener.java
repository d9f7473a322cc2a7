/*
 * Handles the three order tab buttons. Each selects its tab, stores a list type for it and loads
 * the first page: tab 0 maps to type 0, tab 1 to type 3 and tab 2 to type 4.
 */
package com.netease.caipiao.common.fragments;

import android.view.View;

/**
 * 订单列表Tab标签的点击监听
 */
class TabClickListener implements View.OnClickListener {
    final MyLotteryFragment fragment;

    TabClickListener(MyLotteryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View btn) {
        if (btn == fragment.tabButtons[0]) {
            // Clicking the already-selected first tab opens the type popup instead of reloading,
            // and keeps the button checked while the popup shows.
            if (fragment.currentTab == 0) {
                fragment.showTabPopup();
                fragment.tabButtons[0].setChecked(true);
            } else {
                fragment.selectTab(0);
                // selectTab runs before currentTab is read, so the type put and the page load both
                // use the value read afterwards.
                fragment.tabTypes.put(fragment.currentTab, 0);
                fragment.loadFirstPage(fragment.currentTab);
            }
        } else if (btn == fragment.tabButtons[1]) {
            fragment.selectTab(1);
            fragment.tabTypes.put(fragment.currentTab, 3);
            fragment.loadFirstPage(fragment.currentTab);
        } else if (btn == fragment.tabButtons[2]) {
            fragment.selectTab(2);
            fragment.tabTypes.put(fragment.currentTab, 4);
            fragment.loadFirstPage(fragment.currentTab);
        }
    }

}
