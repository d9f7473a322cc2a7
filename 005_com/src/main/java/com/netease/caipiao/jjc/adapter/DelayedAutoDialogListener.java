/*
 * Click handler that casts the adapter's context to an Activity and shows dialog 6; the adapter
 * sets it on the auto-match status view for the 延期 status.
 */
package com.netease.caipiao.jjc.adapter;

import android.app.Activity;
import android.view.View;

class DelayedAutoDialogListener implements android.view.View.OnClickListener {

    final GuessOrderAdapter adapter;

    DelayedAutoDialogListener(GuessOrderAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view)
    {
        ((Activity)adapter.context).showDialog(6);
    }
}
