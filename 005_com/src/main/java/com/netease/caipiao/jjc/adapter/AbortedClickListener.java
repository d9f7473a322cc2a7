/*
 * Click listener that casts the adapter's context to an Activity and shows managed dialog 7;
 * MixOrderAdapter attaches it to the status label of "中断" matches.
 */
package com.netease.caipiao.jjc.adapter;

import android.app.Activity;
import android.view.View;

class AbortedClickListener implements View.OnClickListener{
    final MixOrderAdapter adapter;
    AbortedClickListener(MixOrderAdapter adapter){
        this.adapter = adapter;
    }
    @Override
    public void onClick(View v) {
        ((Activity)adapter.context).showDialog(7);
    }
}
