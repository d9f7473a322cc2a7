/*
 * Handles the continue-buy request for FollowActivity by turning each returned stake number into a
 * BetItem for the order's game and storing the items on the activity. If every stake converts, it
 * continues the bet; if only some do, it shows dialog 3; if none do, dialog 4. Failures open login
 * on an expired session, or show a network or server toast.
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

class FollowBuyListener implements RequestCallback {
    final FollowActivity activity;

    FollowBuyListener(FollowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLotteryRequestCompleted(BaseResponse response) {
        // The progress indicator is hidden first, for every outcome including a null response.
        activity.hideProgress();
        if (response != null && response.isSuccessful()) {
            ContinueBuyResponse continueBuyResponse = (ContinueBuyResponse) response;
            activity.continueBuyStakeNumbers = continueBuyResponse.getStakeNumbers();
            activity.betItems = new ArrayList<BetItem>();
            // A stake number is skipped when the factory returns no item for the game or
            // fromStakeNumber rejects it, so one bad entry does not fail the list.
            for (int i = 0; i < activity.continueBuyStakeNumbers.getStakeNumbers().length; i++) {
                BetItem item = BetItemFactory.getInstance().create(activity.order.getGameEn());
                if ((item != null) && item.fromStakeNumber(activity.continueBuyStakeNumbers.getStakeNumbers()[i])) {
                    activity.betItems.add(item);
                }
            }
            // Example: 3 of 5 parsed shows dialog 3, 5 of 5 continues the bet, and 0 of 5 (or an
            // empty list) shows dialog 4.
            if ((activity.betItems.size() > 0) && (activity.betItems.size() != activity.continueBuyStakeNumbers.getStakeNumbers().length)) {
                activity.showDialog(3);
            } else if (activity.betItems.size() > 0) {
                activity.continueBet();
            } else {
                activity.showDialog(4);
            }
        } else if (response != null) {
            // Login opens only while AppState.loginShowing is false, and the flag is set first, so
            // repeated expired responses open it once. "followActivity_continueBuy" is also an
            // action FollowActionReceiver registers for.
            if (response.isSessionExpired()) {
                if (!AppState.loginShowing) {
                    AppState.loginShowing = true;
                    Intent intent = new Intent();
                    intent.setClass(activity, LoginActivity.class);
                    activity.startActivity(intent);
                    ((Lottery) activity.getApplication()).handleUri("followActivity_continueBuy");
                }
            } else if (response.isNetworkError()) {
                ToastUtils.showToastWithIcon(activity, activity.getString(R.string.network_error_alert), false,
                        R.drawable.icon_net_error);
            } else {
                ToastUtils.showToast(activity, activity.getString(R.string.server_error_hint));
            }
        } else {
            // A null response gets the same server-error toast.
            ToastUtils.showToast(activity, activity.getString(R.string.server_error_hint));
        }
    }
}
