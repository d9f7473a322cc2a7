/*
 * Decodes the reply straight into a DiscoverConfigureResponse, so the result fields come through
 * exactly as decoded; only a null decode is replaced by a fresh response marked as a JSON error.
 */
package com.netease.caipiao.common.parser;

import com.netease.caipiao.common.json.JsonMapper;
import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.responses.json.DiscoverConfigureResponse;

public class DiscoverConfigureParser extends JsonResponseParser {
	@Override
	public BaseResponse createResponse() {
		return new DiscoverConfigureResponse();
	}

	@Override
	public BaseResponse parseBody(String jsonStr) {
		DiscoverConfigureResponse lres = JsonMapper.getInstance().fromJson(jsonStr, DiscoverConfigureResponse.class);
		if (lres == null) {
			lres = new DiscoverConfigureResponse();
			lres.setResult(BaseResponse.STATUS_JSON_ERROR);//json解析出错
		}
		return lres;
	}
}
