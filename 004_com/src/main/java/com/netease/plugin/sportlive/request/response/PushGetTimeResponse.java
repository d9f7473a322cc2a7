/*
 * Holds the PushTimeData returned when push times are fetched, tagged RESPONSE_PUSH_TIME_GET. The
 * data is null until setPushTimeData stores it.
 */
package com.netease.plugin.sportlive.request.response;

import com.netease.plugin.sportlive.type.PushTimeData;

public class PushGetTimeResponse extends LotteryResponse
{
	private PushTimeData pushTimeData;
	public PushGetTimeResponse()
	{
		super(RESPONSE_PUSH_TIME_GET);
	}
	public PushTimeData getPushTimeData() {
		return pushTimeData;
	}

	public void setPushTimeData(PushTimeData pushTimeData) {
		this.pushTimeData = pushTimeData;
	}
}
