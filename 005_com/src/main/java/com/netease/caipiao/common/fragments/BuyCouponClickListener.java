/*
 * Click handler that records a "my_lottery" analytics event and then opens the coupon purchase
 * activity from the fragment's host activity.
 */
package com.netease.caipiao.common.fragments;

import android.content.Intent;
import android.view.View;

import com.netease.caipiao.common.activities.CouponBuyActivity;

/**
 * 点击购买红包按钮
 */
class BuyCouponClickListener implements View.OnClickListener {

    final MyLotteryFragment fragment;

    BuyCouponClickListener(MyLotteryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The event is logged before navigation, so it is recorded even when the user never
        // completes a purchase.
        fragment.eventTracker.addEvent("my_lottery", "购买红包");
        Intent intent = new Intent(fragment.getActivity(), CouponBuyActivity.class);
        fragment.startActivity(intent);
    }

}
