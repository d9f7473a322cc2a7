/*
 * Click handler for the delayed-match status label: asks the adapter's context, which must be an
 * Activity, to show managed dialog 6.
 */
package com.netease.caipiao.jjc.adapter;

import android.app.Activity;
import android.view.View;

class DelayedDialogClickListener implements View.OnClickListener {
    
    private final ShareConcedeOrderAdapter adapter;

    DelayedDialogClickListener(ShareConcedeOrderAdapter adapter) {

        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        ((Activity)adapter.context).showDialog(6);
    }
}
