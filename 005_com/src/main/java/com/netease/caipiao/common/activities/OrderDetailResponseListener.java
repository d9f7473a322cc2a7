/*
 * Handles the continue-buy response for an order. It rebuilds bet items from the returned stake
 * numbers, then either continues buying or shows a dialog. On failure it opens login once when the
 * session has expired, or otherwise shows a network or server error toast.
 */
package com.netease.caipiao.common.activities;

import android.content.Intent;

import com.netease.caipiao.R;
import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.context.Lottery;
import com.netease.caipiao.common.request.RequestCallback;
import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.responses.ContinueBuyResponse;
import com.netease.caipiao.common.types.bet.BetItem;
import com.netease.caipiao.common.types.bet.BetItemFactory;
import com.netease.caipiao.common.util.ToastUtils;

import java.util.ArrayList;

class OrderDetailResponseListener implements RequestCallback {
	
	OrderDetailResponseListener(OrderDetailActivity own) {
		this.activity = own;
	}

   @Override
    public void onLotteryRequestCompleted(final BaseResponse response) {
        // Progress is hidden first, so it closes on every outcome, including a null response.
        activity.hideProgress();
        if (response != null && response.isSuccessful()) {
            activity.continueBuyNumbers = ((ContinueBuyResponse)response).getStakeNumbers();
            // betItems is replaced with a new list each time, so items from an earlier response
            // never mix in.
            activity.betItems = new ArrayList<BetItem>();
            for (int i = 0; i < activity.continueBuyNumbers.getStakeNumbers().length; i++) {
                BetItem item = BetItemFactory.getInstance().create(activity.order.getGameEn());
                // A stake number is kept only when the factory knows the game and the item parses
                // it; e.g. with 5 numbers and 4 parsed, dialog 2 opens.
                if (item != null && item.fromStakeNumber(activity.continueBuyNumbers.getStakeNumbers()[i])) {
                    activity.betItems.add(item);
                }
            }
            // If only some stake numbers parsed, dialog 2 opens. If all parsed, buying continues.
            // If none parsed, including an empty list, dialog 3 opens.
            if (activity.betItems.size() > 0 && activity.betItems.size() != activity.continueBuyNumbers.getStakeNumbers().length) {
                activity.showDialog(2);
            } else if (activity.betItems.size() > 0) {
                activity.continueBuy();
            } else {
                activity.showDialog(3);
            }
        } else if (response != null) {
            if (response.isSessionExpired()) {
                // AppState.loginShowing is a shared flag that keeps repeated expired replies from
                // opening several login screens; it is set here before LoginActivity starts.
                if (!AppState.loginShowing) {
                    AppState.loginShowing = true;
                    Intent intent = new Intent();
                    intent.setClass(activity, LoginActivity.class);
                    activity.startActivity(intent);
                    ((Lottery) activity.getApplication()).handleUri("OrderDetailActivity_continueBuy");
                }
            } else {
                if (response.isNetworkError()) {
                    ToastUtils.showToastWithIcon(activity, activity.getString(R.string.network_error_alert), false, R.drawable.icon_net_error);
                } else {
                    ToastUtils.showToastRes(activity, R.string.server_error_hint);
                }
            }
        } else {
            // A null response gets the same server error toast as a non-network failure.
            ToastUtils.showToastRes(activity, R.string.server_error_hint);
        }
    }
   
	final OrderDetailActivity activity;

}
