/*
 * Single callback that onResponse calls on the request's handler thread with the final response,
 * whether it is a success or an error.
 */
package plugin.sportlive;

import com.netease.plugin.sportlive.request.response.LotteryResponse;

public interface RequestListener {
	/**
	 * 请求完成回调
	 * 
	 * @param response
	 */
	public void onLotteryRequestCompleted(LotteryResponse response);
}
