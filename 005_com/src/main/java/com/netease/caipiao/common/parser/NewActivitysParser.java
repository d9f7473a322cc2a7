/*
 * Maps the JSON body onto NewActivitysJsonType and copies its result code and newAct list into the
 * NewActivitysResponse from createResponse.
 */
package com.netease.caipiao.common.parser;

import com.netease.caipiao.common.json.JsonMapper;
import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.responses.NewActivitysResponse;
import com.netease.caipiao.common.responses.json.NewActivitysJsonType;

public class NewActivitysParser extends JsonResponseParser {

	@Override
	public BaseResponse createResponse() {
		return new NewActivitysResponse();
	}

	@Override
	public BaseResponse parseBody(String json) {
		NewActivitysJsonType info = JsonMapper.getInstance().fromJson(json, NewActivitysJsonType.class);
		NewActivitysResponse response = (NewActivitysResponse) this.response;
		if(info != null) {
		    response.setResult(info.getResult());
		    response.setActivities(info.getNewAct());
		} else {
			response.setResult(BaseResponse.STATUS_JSON_ERROR);
		}
		return response;
	}

}
