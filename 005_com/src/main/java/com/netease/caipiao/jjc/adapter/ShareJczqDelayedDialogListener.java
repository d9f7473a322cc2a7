/*
 * Attached by ShareJczqOrderAdapter to the delayed status label. A click casts the adapter's
 * context to Activity, which throws ClassCastException if it is not one, and shows managed dialog
 * id 6.
 */
package com.netease.caipiao.jjc.adapter;

import android.app.Activity;
import android.view.View;

class ShareJczqDelayedDialogListener implements View.OnClickListener {

    final ShareJczqOrderAdapter owner;

    ShareJczqDelayedDialogListener(ShareJczqOrderAdapter owner) {
    	this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		((Activity) owner.context).showDialog(6);
	}
}
