package com.netease.caipiao.common.activities;

import android.content.Intent;
import android.view.View;

/**
 * Click handler on the balance screen that opens the user info screen with a plain intent carrying
 * no extras.
 */
class RechargeUserInfoClickListener implements View.OnClickListener {

    final RechargeActivity activity;
    
    RechargeUserInfoClickListener(RechargeActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, UserInfoActivity.class);
        activity.startActivity(intent);
    }

}
