/*
 * Click listener that casts the adapter's context to an Activity and shows managed dialog 8;
 * bindResultCell attaches it to the result cells of cancelled matches.
 */
package com.netease.caipiao.jjc.adapter;

import android.app.Activity;
import android.view.View;

class CancelHintClickListener implements View.OnClickListener{
    final MixOrderAdapter adapter;
    CancelHintClickListener(MixOrderAdapter adapter){
        this.adapter = adapter;
    }
    @Override
    public void onClick(View v) {
        ((Activity)adapter.context).showDialog(8);
    }
}
