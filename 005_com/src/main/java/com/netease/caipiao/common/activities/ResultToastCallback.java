/*
 * Request callback that toasts the response's result description whether or not the request
 * succeeded, then tells the activity's refreshable view that the refresh is complete.
 */
package com.netease.caipiao.common.activities;

import com.netease.caipiao.common.request.RequestCallback;
import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.util.ToastUtils;

class ResultToastCallback implements RequestCallback {

    final GroupOrderDetailActivity activity;

    ResultToastCallback(GroupOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLotteryRequestCompleted(BaseResponse response) {
        ToastUtils.showToast(activity, response.getResultDesc());
        activity.refreshableView.onRefreshComplete();
    }

}
