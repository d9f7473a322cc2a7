/*
 * Opens Activity dialog 7 when an aborted match's status badge is tapped; the adapter context must
 * be an Activity.
 */
package com.netease.caipiao.jjc.adapter;

import android.app.Activity;
import android.view.View;

class ZqdcSfggAbortedClickListener implements View.OnClickListener{
	ZqdcSfggAbortedClickListener(ZqdcSfggAdapter adapter){
		this.adapter=adapter;
	}
	private final ZqdcSfggAdapter adapter;
	
	@Override
    public void onClick(View v) {
        ((Activity) adapter.context).showDialog(7);
    }
}
