/*
 * Click listener that dismisses the BaseDialog given at construction, for dialogs of the project's
 * own BaseDialog type rather than android.app.Dialog.
 */
package com.netease.caipiao.plugin.pluginplayground;

import android.view.View;

import com.netease.caipiao.plugin.pluginplayground.widgt.BaseDialog;

class WidgetDismissListener implements  View.OnClickListener{
    final PlayGroundBettingActivity activity;
    final BaseDialog dialog;
    WidgetDismissListener(PlayGroundBettingActivity activity, BaseDialog dialog){
        this.activity = activity;
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
