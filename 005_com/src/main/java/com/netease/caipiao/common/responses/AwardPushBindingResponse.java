/*
 * Award push binding response that reuses the constructor's extra argument as its request id.
 */
package com.netease.caipiao.common.responses;

/**
 * 设置PUSH绑定
 * 
 */
public class AwardPushBindingResponse extends BaseResponse {

	public AwardPushBindingResponse(int extra) {
		super(BaseResponse.RESPONSE_AWARD_PUSH_BINDING);
		requestId = extra;
	}
}
