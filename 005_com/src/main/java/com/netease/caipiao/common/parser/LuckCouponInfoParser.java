/*
 * Maps the JSON body onto LuckCouponInfoType through the shared JsonMapper. It then copies the
 * result code and the whole mapped object into the LuckCouponInfoResponse from createResponse.
 */
package com.netease.caipiao.common.parser;

import com.netease.caipiao.common.json.JsonMapper;
import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.responses.LuckCouponInfoResponse;
import com.netease.caipiao.common.responses.json.LuckCouponInfoType;

public class LuckCouponInfoParser extends JsonResponseParser {
	
	@Override
	public BaseResponse createResponse() {
		return new LuckCouponInfoResponse();
	}

	@Override
	public BaseResponse parseBody(String json) {
		LuckCouponInfoType info = JsonMapper.getInstance().fromJson(json,LuckCouponInfoType.class);
		LuckCouponInfoResponse response = (LuckCouponInfoResponse) this.response;
		if(info != null) {
		    response.setResult(info.getResult());
		    response.setLuckCouponInfo(info);
		} else {
			response.setResult(BaseResponse.STATUS_JSON_ERROR);
		}
		return response;
	}
}
