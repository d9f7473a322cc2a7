/*
 * Receives the finished response of a lottery request once its background work ends.
 */
package com.netease.caipiao.requests;

import com.netease.caipiao.responses.LotteryResponse;

public interface LotteryRequestObserver {
	
	void onLotteryRequestCompleted(LotteryResponse response); 

}
