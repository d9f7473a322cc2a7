/*
 * Maps the JSON body onto SaleCouponInfoType and copies its result code and the whole object into
 * the SaleCouponInfoResponse from createResponse.
 */
package com.netease.caipiao.common.parser;

import com.netease.caipiao.common.json.JsonMapper;
import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.responses.SaleCouponInfoResponse;
import com.netease.caipiao.common.responses.json.SaleCouponInfoType;

public class SaleCouponInfoParser extends JsonResponseParser {

	@Override
	public BaseResponse createResponse() {
		return new SaleCouponInfoResponse();
	}

	@Override
	public BaseResponse parseBody(String json) {
		SaleCouponInfoType couponInfo = JsonMapper.getInstance().fromJson(json,SaleCouponInfoType.class);
		SaleCouponInfoResponse response = (SaleCouponInfoResponse) this.response;
		if(couponInfo != null) {
			response.setResult(couponInfo.getResult());
			response.setSaleCouponInfo(couponInfo);
		} else {
			response.setResult(BaseResponse.STATUS_JSON_ERROR);
		}
		return response;
	}

}
