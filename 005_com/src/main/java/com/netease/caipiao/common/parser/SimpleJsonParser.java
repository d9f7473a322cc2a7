/*
 * Keeps a success flag and a message from the constructor and passes them into each
 * ModifyWinningPushSettingResponse. It then overwrites the result and the description from the
 * JSON body when that body maps to SimpleJsonType.
 */
package com.netease.caipiao.common.parser;

import com.netease.caipiao.common.json.JsonMapper;
import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.responses.ModifyWinningPushSettingResponse;
import com.netease.caipiao.common.responses.json.SimpleJsonType;

public class SimpleJsonParser extends JsonResponseParser {

	String message;
	boolean success;
	
	public SimpleJsonParser(boolean success,String message) {
		this.success = success;
		this.message = message;
	}
	
	@Override
	public BaseResponse createResponse() {
		return new ModifyWinningPushSettingResponse(success, message);
	}

	@Override
	public BaseResponse parseBody(String json) {
		SimpleJsonType info = JsonMapper.getInstance().fromJson(json,SimpleJsonType.class);
		ModifyWinningPushSettingResponse response = (ModifyWinningPushSettingResponse) this.response;
		// On a null mapping only the result changes, to STATUS_JSON_ERROR; the message from the
		// constructor stays.
		if(info != null) {
		    response.setResult(info.getResult());
		    response.setResultDesc(info.getResultDesc());
		} else {
			response.setResult(BaseResponse.STATUS_JSON_ERROR);
		}
		return response;
	}
}
