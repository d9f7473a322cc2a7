/*
 * Decodes a coupon activity JSON reply into a CouponActivityResponse, copying the result code and
 * then either the two activity payloads or the error description.
 */
package com.netease.caipiao.common.parser;

import com.netease.caipiao.common.json.JsonMapper;
import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.responses.CouponActivityResponse;
import com.netease.caipiao.common.responses.json.CouponActivityInfoType;

public class CouponActivityParser extends JsonResponseParser {
    @Override
    public BaseResponse createResponse() {
        return new CouponActivityResponse();
    }

    @Override
    public BaseResponse parseBody(String jsonStr) {
    	CouponActivityInfoType couponActivityInfoType = JsonMapper.getInstance().fromJson(jsonStr, CouponActivityInfoType.class);
        // Builds a new response here rather than filling the inherited response field, so the
        // object returned is the one the caller must use.
        CouponActivityResponse resp = new CouponActivityResponse();
        if (couponActivityInfoType != null) {
        	resp.setResult(couponActivityInfoType.getResult());
            if (resp.isSuccessful()) {
                resp.setActivityInfo(couponActivityInfoType.getHongbao());
                // Both payloads are copied only on success; a failed reply leaves them unset and
                // carries only its description.
                resp.setExtraActivityInfo(couponActivityInfoType.getHongbaoBuy());
            } else {
                resp.setResultDesc(couponActivityInfoType.getResultDesc());
            }
        } else {
            resp.setResult(BaseResponse.STATUS_JSON_ERROR);
        }
        return resp;
    }
}
