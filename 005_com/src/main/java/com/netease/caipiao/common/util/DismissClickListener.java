/*
 * Click handler that dismisses the Dialog given at construction; the clicked view itself is not
 * used.
 */
package com.netease.caipiao.common.util;

import android.app.Dialog;
import android.view.View;

final class DismissClickListener implements View.OnClickListener {

    final Dialog dialog;

    DismissClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
