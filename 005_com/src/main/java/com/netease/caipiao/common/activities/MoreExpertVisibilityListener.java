/*
 * Shows MoreActivity's red dot only when the flag request succeeds and reports enabled. A failure
 * or a disabled flag hides it.
 */
package com.netease.caipiao.common.activities;

import android.view.View;

import com.netease.caipiao.common.request.RequestCallback;
import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.responses.FlagResponse;

class MoreExpertVisibilityListener implements RequestCallback {

    final MoreActivity activity;

    MoreExpertVisibilityListener(MoreActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onLotteryRequestCompleted(BaseResponse response) {
        // The response is cast without a type or null check, so this callback must only receive a
        // FlagResponse.
        FlagResponse flagResponse = (FlagResponse) response;
        if (flagResponse.isSuccessful()) {
            if (flagResponse.getEnabled()) {
                activity.redDot.setVisibility(View.VISIBLE);
            } else {
                activity.redDot.setVisibility(View.GONE);
            }
        } else {
            activity.redDot.setVisibility(View.GONE);
        }
    }

}
