/*
 * Dismiss callback for an AwardPopup dialog that clears flag 1 on the shared AwardNotifier
 * singleton whenever the dialog closes, without reading the dialog argument.
 */
package com.netease.caipiao.common.widget;

import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;

import com.netease.caipiao.award.AwardNotifier;

class AwardDismissListener implements OnDismissListener {

    final AwardPopup owner;

    AwardDismissListener(AwardPopup owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        AwardNotifier.getInstance().removeFlag(1);
    }

}
