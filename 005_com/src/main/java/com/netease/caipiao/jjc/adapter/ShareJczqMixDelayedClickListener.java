/*
 * Opens the host activity's dialog 6 when a row's delayed status label is clicked; the adapter's
 * context must be an Activity.
 */
package com.netease.caipiao.jjc.adapter;

import android.app.Activity;
import android.view.View;

class ShareJczqMixDelayedClickListener implements View.OnClickListener {

    final ShareJczqMixOrderAdapter adapter;

    ShareJczqMixDelayedClickListener(ShareJczqMixOrderAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        ((Activity) adapter.context).showDialog(6);
    }
}
