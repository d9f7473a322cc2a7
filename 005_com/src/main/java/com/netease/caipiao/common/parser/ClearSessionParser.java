/*
 * Returns an empty ClearSessionResponse for any body; the body text is never read, so the response
 * holds only its default values.
 */
package com.netease.caipiao.common.parser;

import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.responses.json.ClearSessionResponse;

public class ClearSessionParser extends JsonResponseParser {

	@Override
	public BaseResponse createResponse() {
		return new ClearSessionResponse();
	}

	@Override
	public BaseResponse parseBody(String body) {
		ClearSessionResponse response = new ClearSessionResponse();
		return response;
	}

}
