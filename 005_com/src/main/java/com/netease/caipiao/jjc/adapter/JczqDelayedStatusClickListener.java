/*
 * Handles clicks on the delayed-status label in an order detail row by asking the adapter's
 * context, cast to an Activity, to show dialog 6.
 */
package com.netease.caipiao.jjc.adapter;

import android.app.Activity;
import android.view.View;

class JczqDelayedStatusClickListener implements View.OnClickListener {

    final JczqOrderDetailAdapter adapter;

    JczqDelayedStatusClickListener(JczqOrderDetailAdapter adapter) {
        this.adapter =adapter;
    }

    @Override
    public void onClick(View v) {
        ((Activity) adapter.context).showDialog(6);
    }
}
