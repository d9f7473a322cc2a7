package com.netease.caipiao.common.activities;

import android.text.TextUtils;

import com.netease.caipiao.R;
import com.netease.caipiao.common.request.RequestCallback;
import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.util.ToastUtils;

/**
 * Reply to cancelling a group-buy participation: on success the order is loaded anew, otherwise
 * the server's text (or a plain failure text) is shown.
 */
class CancelParticipateCallback implements RequestCallback {

    final GroupOrderDetailActivity activity;

    CancelParticipateCallback(GroupOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLotteryRequestCompleted(BaseResponse response) {
        activity.hideProgress();
        if (response != null && response.isSuccessful()) {
            activity.needReload = true;
            activity.loadOrder();
        } else if (response != null && !TextUtils.isEmpty(response.getResultDesc())) {
            ToastUtils.showToast(activity, response.getResultDesc());
        } else {
            ToastUtils.showToast(activity, activity.getString(R.string.cancel_failed));
        }
    }
}
