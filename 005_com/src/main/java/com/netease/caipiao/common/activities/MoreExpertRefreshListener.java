/*
 * Click handler that only calls MoreExpertActivity.updateTitle and ignores the clicked view.
 */
package com.netease.caipiao.common.activities;

import android.view.View;

class MoreExpertRefreshListener implements View.OnClickListener {

    final MoreExpertActivity activity;

    MoreExpertRefreshListener(MoreExpertActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onClick(View v) {
        activity.updateTitle();
    }

}
