/*
 * Click handler that cancels the dialog it was built with. It does nothing when that dialog is
 * null or is not showing.
 */
package com.netease.caipiao.jjc.activities;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener {
    final MatchBetActivity activity;
    final Dialog dialog;

    DialogDismissListener(MatchBetActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public void onClick(View view) {
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.cancel();
        }

    }
}
