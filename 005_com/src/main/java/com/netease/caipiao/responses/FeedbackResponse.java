/*
 * Result of sending feedback. Only result 1 counts as success, so the base default of 100 reports
 * failure.
 */
package com.netease.caipiao.responses;

public class FeedbackResponse extends LotteryResponse {

	public FeedbackResponse() {
		super(LotteryResponse.EFeedbackResponse);
	}

    @Override
    public boolean isSuccessful() {
        return result == 1;
    }
	

}
