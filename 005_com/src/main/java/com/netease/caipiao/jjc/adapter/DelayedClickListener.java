/*
 * Click listener that casts the adapter's context to an Activity and shows managed dialog 6;
 * MixOrderAdapter attaches it to the status label of "延期" matches.
 */
package com.netease.caipiao.jjc.adapter;

import android.app.Activity;
import android.view.View;

class DelayedClickListener implements View.OnClickListener{
    final MixOrderAdapter adapter;
    DelayedClickListener(MixOrderAdapter adapter){
        this.adapter = adapter;
    }
    @Override
    public void onClick(View v) {
        ((Activity)adapter.context).showDialog(6);
    }
}
