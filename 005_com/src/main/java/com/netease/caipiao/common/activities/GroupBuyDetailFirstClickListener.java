/*
 * View click handler that passes a fixed name and value to the detail activity's showAlert, so
 * each clickable view carries its own alert content.
 */
package com.netease.caipiao.common.activities;

import android.view.View;

class GroupBuyDetailFirstClickListener implements View.OnClickListener {

    final GroupBuyDetailActivity activity;
    final String paramName;
    final String paramValue;

    GroupBuyDetailFirstClickListener(GroupBuyDetailActivity activity, String paramName, String paramValue) {
        this.activity = activity;
        this.paramName = paramName;
        this.paramValue = paramValue;
    }
    @Override
    public void onClick(View v) {
        activity.showAlert(paramName,paramValue);
    }
}
