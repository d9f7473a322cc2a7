/*
 * Reply to a basketball attention matches update. It adds no fields, so callers read only the base
 * status and text.
 */
package com.netease.plugin.sportlive.request.response;

public class UpdateBasketballAttentionMatchesResponse extends LotteryResponse
{
 
	public UpdateBasketballAttentionMatchesResponse()
    {
        super(RESPONSE_UPDATE_BASKETBALL_ATTENTION_MATCHES);
    }
}
