package com.netease.caipiao.common.responses.json;

import com.netease.caipiao.common.responses.BaseResponse;

/**
 * The answer to the pay signature check; it carries only result and resultDesc.
 */
public class VerifSignResponse extends BaseResponse {


    public VerifSignResponse() {
        super(RESPONSE_VERIFSIGN);
    }
}
