/*
 * Version check response with public fields; lotteryVersion starts as a new instance while
 * description and downloadUrl start null.
 */
package com.netease.caipiao.common.responses;

import com.netease.caipiao.common.types.LotteryVersion;

public class VersionResponse extends BaseResponse {

	public LotteryVersion lotteryVersion;
	public String description;
	public String downloadUrl;

	public VersionResponse() {
		super(BaseResponse.EVersionResponse);
		
		lotteryVersion = new LotteryVersion();
	}
}
