/*
 * On click, opens the coupon help page through the app's UI bus, passing a Bundle whose title
 * entry holds a fixed page title.
 */
package com.netease.caipiao.common.activities;

import android.os.Bundle;
import android.view.View;

import com.netease.caipiao.common.context.AppState;

/**
 * Listener for help button on coupon buy page.
 */
class CouponHelpClickListener implements View.OnClickListener {
    
    final CouponBuyActivity activity;

    CouponHelpClickListener(CouponBuyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Bundle accountBundle = new Bundle();
        accountBundle.putString("title", "红包帮助");
        // The address is fixed and gets no session parameters, unlike the notice links.
        AppState.getInstance().getUiBus().openUri("http://static.example/swdp/game_rule/coupon_help.html", accountBundle);
    }

}
