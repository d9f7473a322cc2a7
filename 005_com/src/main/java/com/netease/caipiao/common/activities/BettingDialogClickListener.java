/*
 * Handles a dialog button on the coupon validation page. When built with couldBuy true, it opens
 * the betting screen for the ssq game at the period from AwardDisplayUtil.getPeriodName and closes
 * the validation page. Otherwise it only dismisses the dialog.
 */
package com.netease.caipiao.common.activities;

import android.content.DialogInterface;
import android.content.Intent;

import com.netease.caipiao.common.util.AwardDisplayUtil;
import com.netease.caipiao.szc.activities.BettingActivity;

class BettingDialogClickListener implements DialogInterface.OnClickListener {
    
    final CouponValidateActivity activity;
    
    /**
     * This is fixed at construction, so one listener instance always takes the same branch.
     */
    final boolean shouldOpenBetting;

    BettingDialogClickListener(CouponValidateActivity couponValidateActivity, boolean couldBuy) {
        activity = couponValidateActivity;
        shouldOpenBetting = couldBuy;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (shouldOpenBetting) {
            Intent intent = new Intent(activity, BettingActivity.class);
            String defaultPeriod = AwardDisplayUtil.getPeriodName("ssq");
            intent.putExtra("gameEn", "ssq");
            intent.putExtra("period", defaultPeriod);
            activity.startActivity(intent);
            activity.finish();
        } else
            dialog.dismiss();
    }
}
