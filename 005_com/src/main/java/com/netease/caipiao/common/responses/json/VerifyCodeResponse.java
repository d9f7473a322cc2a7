package com.netease.caipiao.common.responses.json;

import com.netease.caipiao.common.responses.BaseResponse;

/**
 * The SMS the user is asked to send: its text (smsContent) and number (smsTo).
 */
public class VerifyCodeResponse extends BaseResponse {

    private String smsContent;
    private String smsTo;

    public VerifyCodeResponse() {
        super(RESPONSE_VERIFY_CODE);
    }

    public String getSmsContent() {
        return smsContent;
    }

    public void setSmsContent(String smsContent) {
        this.smsContent = smsContent;
    }

    public String getSmsTo() {
        return smsTo;
    }

    public void setSmsTo(String smsTo) {
        this.smsTo = smsTo;
    }
}
