package com.netease.caipiao.jjc.adapter;

import android.content.DialogInterface;

class DialogDismissListener2 implements DialogInterface.OnClickListener {
    DialogDismissListener2(ShareJclqMixOrderAdapter adapter) {
    	this.adapter = adapter;
    }

    @Override
    public void onClick(DialogInterface dailog, int which) {
        // Only closes the dialog. The adapter reference is not used here.
        dailog.dismiss();
    }

    final ShareJclqMixOrderAdapter adapter;
}
