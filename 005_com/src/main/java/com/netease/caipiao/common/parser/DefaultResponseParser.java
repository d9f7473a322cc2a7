/*
 * Creates a PlainResponse for XmlResponseParser to fill and adds no element handling of its own.
 */
package com.netease.caipiao.common.parser;

import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.responses.PlainResponse;

public class DefaultResponseParser extends XmlResponseParser {

	@Override
	public BaseResponse createResponse() {
		return new PlainResponse();
	}

}
