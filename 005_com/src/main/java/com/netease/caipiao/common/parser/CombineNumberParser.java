/*
 * Maps the JSON body directly onto CombineNumberResponse and returns it. If the mapper returns
 * null, a new response marked STATUS_JSON_ERROR takes its place, so the returned value is never
 * null.
 */
package com.netease.caipiao.common.parser;

import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.responses.json.CombineNumberResponse;
import com.netease.caipiao.common.json.JsonMapper;

public class CombineNumberParser extends JsonResponseParser {
	@Override
	public BaseResponse createResponse() {
		return new CombineNumberResponse();
	}

	@Override
	public BaseResponse parseBody(String body) {
		CombineNumberResponse response = JsonMapper.getInstance().fromJson(
				body, CombineNumberResponse.class);
		if (response == null) {
			response = new CombineNumberResponse();
			response.setResult(BaseResponse.STATUS_JSON_ERROR);
		}

		return response;
	}

}
