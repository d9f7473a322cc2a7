/*
 * Opens Activity dialog 6 when a delayed match's status badge is tapped; the adapter context must
 * be an Activity.
 */
package com.netease.caipiao.jjc.adapter;

import android.app.Activity;
import android.view.View;

class ZqdcSfggDelayedClickListener implements View.OnClickListener{
	
	ZqdcSfggDelayedClickListener(ZqdcSfggAdapter adapter){
		this.adapter=adapter;
	}
	private final ZqdcSfggAdapter adapter;
	
	@Override
    public void onClick(View v) {
        ((Activity) adapter.context).showDialog(6);
    }
}
