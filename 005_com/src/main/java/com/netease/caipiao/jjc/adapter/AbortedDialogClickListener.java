/*
 * Click handler for the aborted-match status label: asks the adapter's context, which must be an
 * Activity, to show managed dialog 7.
 */
package com.netease.caipiao.jjc.adapter;

import android.app.Activity;
import android.view.View;

class AbortedDialogClickListener implements View.OnClickListener {

    private final ShareConcedeOrderAdapter adapter;

    AbortedDialogClickListener(ShareConcedeOrderAdapter adapter) {

        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        ((Activity)adapter.context).showDialog(7);
    }
}
