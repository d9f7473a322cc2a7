/*
 * Dialog button handler that calls the group order activity's requestCancelParticipate, whichever
 * button or dialog reported the click.
 */
package com.netease.caipiao.common.activities;

import android.content.DialogInterface;

class SecondDialogListener implements DialogInterface.OnClickListener {

    final GroupOrderDetailActivity activity;

    SecondDialogListener(GroupOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.requestCancelParticipate();
    }

}
