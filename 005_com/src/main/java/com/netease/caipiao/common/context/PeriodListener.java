/*
 * Called by PeriodManager after a period request; gameEn may be null.
 */
package com.netease.caipiao.common.context;

import com.netease.caipiao.common.responses.BaseResponse;

public interface PeriodListener {

    public void onRequestCompleted(String gameEn, BaseResponse response);
}
