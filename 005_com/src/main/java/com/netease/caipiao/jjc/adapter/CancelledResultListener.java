/*
 * Click handler that casts the adapter's context to an Activity and shows dialog 8; setResultView
 * sets it on a result cell when the match's lottery result is 取消.
 */
package com.netease.caipiao.jjc.adapter;

import android.app.Activity;
import android.view.View;

class CancelledResultListener implements android.view.View.OnClickListener {

    final GuessOrderAdapter adapter;

    CancelledResultListener(GuessOrderAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view)
    {
        ((Activity)adapter.context).showDialog(8);
    }
}
