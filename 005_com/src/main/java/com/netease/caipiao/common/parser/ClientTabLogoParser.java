/*
 * Maps a JSON body onto an intermediate ClientTabLogoJsonType, then copies its result code,
 * description and data list into a new TabLogoListResponse. When the mapper returns null, only the
 * result is set, to STATUS_JSON_ERROR, and the tab list keeps its default.
 */
package com.netease.caipiao.common.parser;

import com.netease.caipiao.common.json.JsonMapper;
import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.responses.TabLogoListResponse;
import com.netease.caipiao.common.responses.json.ClientTabLogoJsonType;

public class ClientTabLogoParser extends JsonResponseParser {

	@Override
	public BaseResponse createResponse() {
		return new TabLogoListResponse();
	}

	@Override
	public BaseResponse parseBody(String body) {
		TabLogoListResponse response = new TabLogoListResponse();
		ClientTabLogoJsonType tabs = JsonMapper.getInstance().fromJson(body, ClientTabLogoJsonType.class);
		if (tabs != null) {
			response.setResult(tabs.getResult());
			response.setResultDesc(tabs.getResultDesc());
			response.setTabLogos(tabs.getData());
		} else {
			response.setResult(BaseResponse.STATUS_JSON_ERROR);
		}
		return response;
	}
}
