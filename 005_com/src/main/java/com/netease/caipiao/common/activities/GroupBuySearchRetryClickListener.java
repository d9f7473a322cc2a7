/*
 * Click handler for a retry view that restarts the search by calling the activity's onRefresh with
 * a null RefreshableView; the cast selects that overload.
 */
package com.netease.caipiao.common.activities;

import android.view.View;

import com.netease.caipiao.common.widget.RefreshableView;

class GroupBuySearchRetryClickListener implements View.OnClickListener {

    final GroupBuySearchActivity activity;

    GroupBuySearchRetryClickListener(GroupBuySearchActivity groupBuySearchActivity) {
        this.activity = groupBuySearchActivity;
    }

    @Override
    public void onClick(View v) {
        activity.onRefresh((RefreshableView) null);
    }
}
