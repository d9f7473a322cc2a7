/*
 * Forwards the dialog's dismiss event to the owner's DismissCallback. It reads the callback at
 * dismiss time, so a listener set after construction still fires.
 */
package com.netease.plugin.sportlive.widget;

import android.content.DialogInterface;

class FilterDismissListener implements DialogInterface.OnDismissListener {
    final MatchFilterDialog owner;

    FilterDismissListener(MatchFilterDialog ownerDialog) {
        owner = ownerDialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (owner.dismissListener != null) {
            owner.dismissListener.onDismissed();
        }
    }
}
