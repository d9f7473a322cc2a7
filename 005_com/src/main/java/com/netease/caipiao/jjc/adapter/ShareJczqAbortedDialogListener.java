/*
 * Attached by ShareJczqOrderAdapter to the aborted status label. A click casts the adapter's
 * context to Activity, which throws ClassCastException if it is not one, and shows managed dialog
 * id 7.
 */
package com.netease.caipiao.jjc.adapter;

import android.app.Activity;
import android.view.View;

class ShareJczqAbortedDialogListener implements View.OnClickListener {

    final ShareJczqOrderAdapter owner;

    ShareJczqAbortedDialogListener(ShareJczqOrderAdapter owner) {
    	this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		((Activity) owner.context).showDialog(7);
	}
}
