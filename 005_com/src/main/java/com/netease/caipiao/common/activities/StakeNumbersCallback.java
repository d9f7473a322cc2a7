/*
 * Request callback for continue-buy. It turns each returned stake number into a bet item for the
 * order's game, and the number of items that parse decides which dialog or title update follows.
 * On failure, an expired session sends the user to login while AppState.loginShowing guards
 * against a second login screen, and it passes the continue-buy action to the application's
 * handleUri. Other failures show a toast.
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

class StakeNumbersCallback implements RequestCallback {

    final GroupOrderDetailActivity activity;

    StakeNumbersCallback(GroupOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLotteryRequestCompleted(BaseResponse response) {
        // This runs before any branch, so the progress indicator is hidden on every outcome,
        // including a null response.
        activity.hideProgress();
        if (response != null && response.isSuccessful()) {
            ContinueBuyResponse cbr = (ContinueBuyResponse) response;
            activity.continueBuyNumbers = cbr.getStakeNumbers();
            activity.betItems = new ArrayList<BetItem>();
            for (int i = 0; i < activity.continueBuyNumbers
                    .getStakeNumbers().length; i++) {
                // Each stake number gets a fresh item; if create returns null or fromStakeNumber
                // returns false, that number is skipped.
                BetItem betItem = BetItemFactory.getInstance().create(
                        activity.groupOrder.getGameEn());
                if (betItem != null
                        && betItem
                                .fromStakeNumber(activity.continueBuyNumbers
                                        .getStakeNumbers()[i])) {
                    activity.betItems.add(betItem);
                }
            }

            // For example, 5 stake numbers with 3 parsed shows dialog 2, all 5 parsed updates the
            // title, and none parsed shows dialog 3.
            if (activity.betItems.size() > 0
                    && activity.betItems.size() != activity.continueBuyNumbers
                            .getStakeNumbers().length) {
                activity.showDialog(2);
            } else if (activity.betItems.size() > 0) {
                activity.updateTitle();
            } else {
                activity.showDialog(3);
            }
        } else if (response != null) {
            if (response.isSessionExpired()) {
                // While the flag is set, another expired-session reply opens no second login
                // screen.
                if (!AppState.loginShowing) {
                    AppState.loginShowing = true;
                    // The key passed to handleUri matches the continue-buy action that
                    // GroupOrderDetailReceiver listens for.
                    Intent intent = new Intent();
                    intent.setClass(activity, LoginActivity.class);
                    activity.startActivity(intent);
                    ((Lottery) activity.getApplication())
                            .handleUri("GroupOrderDetailActivity_continueBuy");
                }
            } else if (response.isNetworkError()) {
                ToastUtils.showToastWithIcon(activity,
                        activity.getString(R.string.network_error_alert),
                        false, R.drawable.icon_net_error);
            } else {
                ToastUtils.showToast(activity,
                        activity.getString(R.string.server_error_hint));
            }
        } else {
            ToastUtils.showToast(activity,
                    activity.getString(R.string.server_error_hint));
        }
    }

}
