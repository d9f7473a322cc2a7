/*
 * Adapts a PeriodService listener to PeriodManager's listener type. It forwards only the lottery
 * code and ignores the response.
 */
package com.netease.caipiao.publicserviceimpl;

import com.netease.caipiao.common.context.PeriodListener;
import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.publicservice.PeriodService.OnPeriodChangedListener;

class PeriodChangedAdapter implements PeriodListener {
	final PeriodServiceImpl owner;
	final OnPeriodChangedListener listener;

	PeriodChangedAdapter(PeriodServiceImpl owner,
			OnPeriodChangedListener listener) {
		this.owner = owner;
		this.listener = listener;
	}

	@Override
	public void onRequestCompleted(String lotteryCode,
			BaseResponse baseResponse) {
		listener.onPeriodChanged(lotteryCode);
	}

}
