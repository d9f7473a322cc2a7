/*
 * Click handler for a delayed-status badge. It shows managed dialog 6 through the adapter's
 * context, which must be an Activity or the cast fails.
 */
package com.netease.caipiao.jjc.adapter;

import android.app.Activity;
import android.view.View;

class DelayedDialogListener implements View.OnClickListener {

    final ConcedeOrderAdapter adapter;

    DelayedDialogListener(ConcedeOrderAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        ((Activity) adapter.context).showDialog(6);
    }
}
