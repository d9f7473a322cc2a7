/*
 * Click listener that dismisses the dialog given at construction; PlayGroundOrderActivity's help
 * dialog wires its OK button to it.
 */
package com.netease.caipiao.plugin.pluginplayground;

import android.app.Dialog;
import android.view.View;

class DismissDialogClickListener  implements View.OnClickListener{
    final PlayGroundOrderActivity activity;
    final Dialog dialog;
    DismissDialogClickListener(PlayGroundOrderActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
