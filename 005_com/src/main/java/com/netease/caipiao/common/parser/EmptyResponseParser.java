/*
 * Creates a PushBindingResponse for the XML base parser and adds no element handling, so only
 * base-class parsing fills it.
 */
package com.netease.caipiao.common.parser;

import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.responses.PushBindingResponse;

public class EmptyResponseParser extends XmlResponseParser {

	@Override
	public BaseResponse createResponse() {
		return new PushBindingResponse();
	}

}
