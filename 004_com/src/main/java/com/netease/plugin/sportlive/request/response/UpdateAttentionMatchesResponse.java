/*
 * Reply to an attention matches update. It adds no fields, so callers read only the base status
 * and text.
 */
package com.netease.plugin.sportlive.request.response;

public class UpdateAttentionMatchesResponse extends LotteryResponse
{
 
	public UpdateAttentionMatchesResponse()
    {
        super(RESPONSE_UPDATE_ATTENTION_MATCHES);
    }
}
