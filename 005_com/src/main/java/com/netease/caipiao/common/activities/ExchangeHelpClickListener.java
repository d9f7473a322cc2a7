/*
 * Click handler that opens the coupon exchange help page through the app-wide UI bus. It passes
 * the localized help title in a Bundle under the "title" key.
 */
package com.netease.caipiao.common.activities;

import android.os.Bundle;
import android.view.View;

import com.netease.caipiao.R;
import com.netease.caipiao.common.context.AppState;

class ExchangeHelpClickListener implements android.view.View.OnClickListener {

    final RedeemCouponActivity activity;
    
    ExchangeHelpClickListener(RedeemCouponActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View view) {
        Bundle params = new Bundle();
        params.putString("title", this.activity.getResources().getString(R.string.coupon_change_help_title));
        AppState.getInstance().getUiBus().openUri("http://static.example/swdp/game_rule/exchange_help.html", params);
    }

}
