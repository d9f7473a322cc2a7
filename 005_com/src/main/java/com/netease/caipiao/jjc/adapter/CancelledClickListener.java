/*
 * Opens Activity dialog 8 when a cancelled '足球' match's result cell is tapped; the adapter context
 * must be an Activity.
 */
package com.netease.caipiao.jjc.adapter;

import android.app.Activity;
import android.view.View;

class CancelledClickListener implements View.OnClickListener{
	CancelledClickListener(ZqdcSfggAdapter adapter){
		this.adapter=adapter;
	}
	private final ZqdcSfggAdapter adapter;
	
	@Override
    public void onClick(View v) {
        ((Activity) adapter.context).showDialog(8);
    }
}
