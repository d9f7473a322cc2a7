/*
 * Click listener that dismisses the dialog passed to its constructor, whichever view it is
 * attached to is clicked.
 */
package com.netease.caipiao.plugin.pluginplayground;

import android.app.Dialog;
import android.view.View;

class CloseDialogClickListener implements View.OnClickListener{
    final PlayGroundBettingActivity activity;
    final Dialog dialog;
    CloseDialogClickListener(PlayGroundBettingActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        // Only the stored dialog is dismissed; the activity stays open.
        dialog.dismiss();
    }
}
