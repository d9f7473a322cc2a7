/*
 * Click listener for a delayed match's status label: casts the adapter's context to an Activity
 * and shows its managed dialog 6.
 */
package com.netease.caipiao.jjc.adapter;

import android.app.Activity;
import android.view.View;

class ShareJclqMixDelayedClickListener implements View.OnClickListener {
    ShareJclqMixDelayedClickListener(ShareJclqMixOrderAdapter adapter) {
    	this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        ((Activity) adapter.context).showDialog(6);
    }
    
    final ShareJclqMixOrderAdapter adapter;
}
