/*
 * Forwards the dialog's dismiss event to the owning panel's dismissCallback. The field is read at
 * dismiss time, so a callback set after construction still fires, and nothing happens while it is
 * null.
 */
package com.netease.caipiao.jjc.dialog;

import android.content.DialogInterface;

class MatchFilterDismissListener implements DialogInterface.OnDismissListener {
    final MatchFilterPanel panel;

    MatchFilterDismissListener(MatchFilterPanel owner) {
        panel = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (panel.dismissCallback != null) {
            panel.dismissCallback.onDismiss();
        }
    }
}
