/*
 * Click handler that starts payment through the confirm activity's handlePay.
 */
package com.netease.caipiao.common.activities;

import android.view.View;

class BetConfirmSubmitListener implements View.OnClickListener {
    final BetConfirmActivity activity;

    BetConfirmSubmitListener(BetConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.handlePay();
    }
}
