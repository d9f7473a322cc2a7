package com.netease.caipiao.common.activities;

import android.view.View;

/**
 * Any click shows the activity's alert using the name and value captured at construction.
 */
class GroupBuyDetailFirstClickListener implements View.OnClickListener {

    final GroupBuyDetailActivity activity;
    final String paramName;
    final String paramValue;

    GroupBuyDetailFirstClickListener(GroupBuyDetailActivity a, String s1, String s2) {
        this.activity = a;
        this.paramName = s1;
        this.paramValue = s2;
    }
    @Override
    public void onClick(View v) {
        activity.showAlert(paramName,paramValue);
    }
}
