package com.netease.caipiao.common.activities;

import android.view.View;

/**
 * Behaves like the first listener: a click calls showAlert with the two strings captured when
 * built.
 */
class GroupBuyDetailSecondClickListener implements View.OnClickListener {

    final GroupBuyDetailActivity activity;
    final String paramName;
    final String paramValue;

    GroupBuyDetailSecondClickListener(GroupBuyDetailActivity a, String s1, String s2) {
        this.activity = a;
        this.paramName = s1;
        this.paramValue = s2;
    }

    @Override
    public void onClick(View v) {
        activity.showAlert(paramName, paramValue);
    }
}
