/*
 * Creates a SimpleResponse for the XML base parser and adds no element handling of its own.
 */
package com.netease.caipiao.common.parser;

import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.responses.SimpleResponse;

public class ListResponseParser extends XmlResponseParser {

	@Override
	public BaseResponse createResponse() {
		return new SimpleResponse();
	}

}
