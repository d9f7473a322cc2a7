/*
 * Works like GroupBuyDetailFirstClickListener: a click shows the activity's alert, using the name
 * and value fixed when the listener was built.
 */
package com.netease.caipiao.common.activities;

import android.view.View;

class GroupBuyDetailSecondClickListener implements View.OnClickListener {

    final GroupBuyDetailActivity activity;
    final String paramName;
    final String paramValue;

    GroupBuyDetailSecondClickListener(GroupBuyDetailActivity activity, String paramName, String paramValue) {
        this.activity = activity;
        this.paramName = paramName;
        this.paramValue = paramValue;
    }

    @Override
    public void onClick(View v) {
        activity.showAlert(paramName, paramValue);
    }
}
