/*
 * Click handler for the ok button that dismisses the owning LuckCouponDialog's dialog.
 */
package com.netease.caipiao.common.widget;

import android.view.View;

class LuckDialogCloseListener implements View.OnClickListener {

    final LuckCouponDialog owner;

    LuckDialogCloseListener(LuckCouponDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.dialog.dismiss();
    }

}
