/*
 * Push binding response that counts results -68, -67 and 1 as success and 100 as failure.
 */
package com.netease.caipiao.common.responses;

/**
 * 设置PUSH绑定
 * 
 */
public class PushBindingResponse extends BaseResponse {

	public PushBindingResponse() {
		super(BaseResponse.RESPONSE_PUSH_BINDING);
	}

	@Override
	public boolean isSuccessful() {
		return result == -68 || result == -67 || result == 1;
	}
	
	
}
