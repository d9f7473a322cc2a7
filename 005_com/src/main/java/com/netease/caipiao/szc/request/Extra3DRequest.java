/*
 * Request for the get3DExtra.html action, parsed by Extra3DResponseParser. showErrorToast is
 * switched off before execute runs.
 */
package com.netease.caipiao.szc.request;

import com.netease.caipiao.common.parser.XmlResponseParser;
import com.netease.caipiao.common.request.BaseLotteryRequest;

public class Extra3DRequest extends BaseLotteryRequest {
	
	@Override
	protected XmlResponseParser createHandler() {
		return new Extra3DResponseParser();
	}
	
	
	public void fetch3DExtra() {
		this.action = "get3DExtra.html";
		this.showErrorToast = false;
		this.execute();
	}
	
}
