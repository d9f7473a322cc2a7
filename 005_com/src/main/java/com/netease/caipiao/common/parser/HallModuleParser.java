/*
 * Maps a JSON body straight onto a HallModuleResponse and, when mapping gives null, returns a new
 * one marked STATUS_JSON_ERROR so that parse tries its tag-based recovery.
 */
package com.netease.caipiao.common.parser;

import com.netease.caipiao.common.json.JsonMapper;
import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.responses.json.HallModuleResponse;

public class HallModuleParser extends JsonResponseParser {

	@Override
	public BaseResponse createResponse() {
		return new HallModuleResponse();
	}

	@Override
	public BaseResponse parseBody(String body) {
		// The result is a new object, so the one that parse stored from createResponse is not used
		// here.
		HallModuleResponse response = JsonMapper.getInstance().fromJson(body, HallModuleResponse.class);
		if (response == null) {
			response = new HallModuleResponse();
			response.setResult(BaseResponse.STATUS_JSON_ERROR);
		}
		return response;
	}
}
