/*
 * Overrides the whole parse: it reads the stream as UTF-8 text and looks for a positive digit from
 * offset 12 onward. Finding one marks the FlagResponse enabled. Any exception, from reading,
 * indexing or number parsing, sets STATUS_FAIL instead.
 */
package com.netease.caipiao.common.parser;

import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.responses.FlagResponse;
import com.netease.caipiao.common.util.StringUtils;

import java.io.InputStream;

public class StreamResultParser extends XmlResponseParser {

	@Override
	public BaseResponse createResponse() {
		return new FlagResponse();
	}
	
	@Override
	public BaseResponse parse(InputStream inputStream) {
		// The response is created before the try block so the catch block always has a response to
		// mark failed.
		response = createResponse();
		try {
			String template;
			template = new String(StringUtils.readBytes(inputStream), "UTF-8");
			// scan from index 12 for the first positive digit; any non-digit or running past the end fails the parse
			int i = 12;
			int result = Integer.parseInt(template.substring(i, i + 1));
			while (result <= 0) {
				i++;
				result = Integer.parseInt(template.substring(i, i + 1));
			}
			((FlagResponse) response).setEnabled(true);
		} catch (Exception e) {
			response.setResult(BaseResponse.STATUS_FAIL);
		}
		
		return response;
	}

}
