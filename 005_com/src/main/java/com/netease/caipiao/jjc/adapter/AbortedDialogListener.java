/*
 * Click handler for an aborted-status badge. It shows managed dialog 7 through the adapter's
 * context, which must be an Activity or the cast fails.
 */
package com.netease.caipiao.jjc.adapter;

import android.app.Activity;
import android.view.View;

class AbortedDialogListener implements View.OnClickListener {

    final ConcedeOrderAdapter adapter;

    AbortedDialogListener(ConcedeOrderAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        ((Activity) adapter.context).showDialog(7);
    }
}
