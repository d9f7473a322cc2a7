/*
 * Maps the body directly to an SMSCheckUplinkResponse and returns it. A null mapping yields a
 * fresh instance marked STATUS_JSON_ERROR. The object from createResponse is not used.
 */
package com.netease.caipiao.common.parser;

import com.netease.caipiao.common.json.JsonMapper;
import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.responses.json.SMSCheckUplinkResponse;

public class SmsCheckUplinkParser extends JsonResponseParser {

	@Override
	public BaseResponse createResponse() {
		return new SMSCheckUplinkResponse();
	}

	@Override
	public BaseResponse parseBody(String body) {
		SMSCheckUplinkResponse response = JsonMapper.getInstance().fromJson(body, SMSCheckUplinkResponse.class);
		if (response == null) {
			response = new SMSCheckUplinkResponse();
			response.setResult(BaseResponse.STATUS_JSON_ERROR);
		}
		return response;
	}

}
