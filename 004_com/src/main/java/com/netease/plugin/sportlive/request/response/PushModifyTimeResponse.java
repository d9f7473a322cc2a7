/*
 * Carries no data beyond the base status fields for a push time change reply.
 */
package com.netease.plugin.sportlive.request.response;

public class PushModifyTimeResponse extends LotteryResponse
{
	public PushModifyTimeResponse()
    {
        super(RESPONSE_PUSH_TIME_MODIFY);
    }
}
