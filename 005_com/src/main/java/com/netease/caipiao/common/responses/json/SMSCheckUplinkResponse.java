package com.netease.caipiao.common.responses.json;

import com.netease.caipiao.common.responses.BaseResponse;

/**
 * The answer to the check of an upstream SMS; it carries only result and resultDesc.
 */
public class SMSCheckUplinkResponse extends BaseResponse {


    public SMSCheckUplinkResponse() {
        super(RESPONSE_SMS_CHECK_UPLINK);
    }
}
