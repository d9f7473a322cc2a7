/*
 * Maps a JSON body straight to an X3DExtraResponse, which then replaces the parser's response
 * object.
 */
package com.netease.caipiao.szc.request;

import com.netease.caipiao.common.json.JsonMapper;
import com.netease.caipiao.common.parser.JsonResponseParser;
import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.responses.json.X3DExtraResponse;

class Extra3DResponseParser extends JsonResponseParser {
	
	@Override
	public BaseResponse createResponse() {
		return new X3DExtraResponse();
	}
	
	@Override
	public BaseResponse parseBody(String body) {
		X3DExtraResponse extraResponse  = JsonMapper.getInstance().fromJson(body, X3DExtraResponse.class);
		// If mapping fails, the parser's existing response is kept and marked with result -1004.
		if (extraResponse == null) {
			this.response.setResult(-1004);
		} else {
			this.response = extraResponse;
		}
		return this.response;
	}

}
