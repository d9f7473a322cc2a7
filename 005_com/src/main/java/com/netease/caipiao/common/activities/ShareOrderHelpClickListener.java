/*
 * Opens the bonus help for the shown order's game. A click while order is still null does nothing.
 */
package com.netease.caipiao.common.activities;

import android.view.View;

class ShareOrderHelpClickListener implements View.OnClickListener {

    final ShareOrderDetailActivity activity;

    ShareOrderHelpClickListener(ShareOrderDetailActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        if (activity.order != null) {
            HelpActivity.openBonusHelp(activity, activity.order.getGameEn());
        }
    }

}
