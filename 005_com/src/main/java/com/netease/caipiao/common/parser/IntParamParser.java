/*
 * Passes the count given to its constructor into each AwardPushBindingResponse it creates, and
 * adds no XML element handling of its own.
 */
package com.netease.caipiao.common.parser;

import com.netease.caipiao.common.responses.AwardPushBindingResponse;
import com.netease.caipiao.common.responses.BaseResponse;

public class IntParamParser extends XmlResponseParser {

	int count = 0;

	public IntParamParser(int count) {
		this.count = count;
	}

	@Override
	public BaseResponse createResponse() {
		return new AwardPushBindingResponse(count);
	}
}
