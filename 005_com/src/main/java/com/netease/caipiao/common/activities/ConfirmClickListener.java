/*
 * Click listener that hides the clearance dialog of BetConfirmActivity through
 * hideClearanceDialog.
 */
package com.netease.caipiao.common.activities;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener{

    final BetConfirmActivity activity;

    ConfirmClickListener(BetConfirmActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.hideClearanceDialog();
    }
}
