/*
 * Maps the JSON body onto TakeLuckCouponType and copies its result code and the whole object into
 * the TakeLuckCouponResponse from createResponse.
 */
package com.netease.caipiao.common.parser;

import com.netease.caipiao.common.json.JsonMapper;
import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.responses.TakeLuckCouponResponse;
import com.netease.caipiao.common.responses.json.TakeLuckCouponType;

public class TakeLuckCouponParser extends JsonResponseParser {

	@Override
	public BaseResponse createResponse() {
		return new TakeLuckCouponResponse();
	}

	@Override
	public BaseResponse parseBody(String json) {
		TakeLuckCouponType takeLuckCouponType = JsonMapper.getInstance().fromJson(json, TakeLuckCouponType.class);
		TakeLuckCouponResponse response = (TakeLuckCouponResponse) this.response;
		if(takeLuckCouponType != null) {
			response.setResult(takeLuckCouponType.getResult());
			response.setTakeLuckCoupon(takeLuckCouponType);
		} else {
			response.setResult(BaseResponse.STATUS_JSON_ERROR);
		}
		return response;
	}
}
