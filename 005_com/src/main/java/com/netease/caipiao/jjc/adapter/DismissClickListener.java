/*
 * Closes the odds explanation dialog that ZqdcSfggAdapter opens from the header's result cell,
 * whatever button index is passed.
 */
package com.netease.caipiao.jjc.adapter;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener{
	DismissClickListener(ZqdcSfggAdapter adapter){
		this.adapter=adapter;
	}
	private final ZqdcSfggAdapter adapter;
	
	@Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
