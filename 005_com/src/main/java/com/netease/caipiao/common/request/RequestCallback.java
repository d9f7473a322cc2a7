/*
 * Called by dispatchResult with the final response, for success and errors alike.
 */
package com.netease.caipiao.common.request;

import com.netease.caipiao.common.responses.BaseResponse;

public interface RequestCallback {

    public void onLotteryRequestCompleted(BaseResponse response);

}
