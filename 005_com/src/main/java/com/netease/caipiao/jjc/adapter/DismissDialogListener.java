/*
 * Dialog button listener that only dismisses the dialog it was clicked in; MixOrderAdapter uses it
 * for the positive button of its change-history alert.
 */
package com.netease.caipiao.jjc.adapter;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener{
    final MixOrderAdapter adapter;
    DismissDialogListener(MixOrderAdapter adapter){
        this.adapter = adapter;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
