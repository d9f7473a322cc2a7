/*
 * Response of type RESPONSE_Y11_ABTEST carrying one ABTestData payload, which stays null until
 * setAbTestData is called.
 */
package com.netease.caipiao.common.responses;

import com.netease.caipiao.common.types.ABTestData;

public class ABTestResponse extends BaseResponse{
	ABTestData abTestData;

	public ABTestData getAbTestData() {
		return abTestData;
	}

	public void setAbTestData(ABTestData abTestData) {
		this.abTestData = abTestData;
	}
	
	public ABTestResponse() {
		super(RESPONSE_Y11_ABTEST);
	}
}
