/*
 * Maps the JSON body directly to a RechargeResponse and returns it. If mapping yields null, a
 * fresh RechargeResponse marked STATUS_JSON_ERROR is returned instead. The object from
 * createResponse is not used here.
 */
package com.netease.caipiao.common.parser;

import com.netease.caipiao.common.json.JsonMapper;
import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.responses.json.RechargeResponse;

public class RechargeParser extends JsonResponseParser {

	@Override
	public BaseResponse createResponse() {
		return new RechargeResponse();
	}

	@Override
	public BaseResponse parseBody(String json) {
		RechargeResponse response = JsonMapper.getInstance().fromJson(json, RechargeResponse.class);
		if (response == null) {
			response = new RechargeResponse();
			response.setResult(BaseResponse.STATUS_JSON_ERROR);
		}
		return response;
	}

}
