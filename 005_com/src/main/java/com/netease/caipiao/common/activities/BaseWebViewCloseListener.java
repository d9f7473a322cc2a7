/*
 * Close-button handler that finishes the web view activity.
 */
package com.netease.caipiao.common.activities;

import android.view.View;

class BaseWebViewCloseListener implements View.OnClickListener {
    final BaseWebViewActivity activity;

    BaseWebViewCloseListener(BaseWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
