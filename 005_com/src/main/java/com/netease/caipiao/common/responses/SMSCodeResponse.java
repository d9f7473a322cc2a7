/*
 * SMS code response holding the message recipient and content as public fields.
 */
package com.netease.caipiao.common.responses;

public class SMSCodeResponse extends BaseResponse {
	public String smsTo;
	public String smsContent;

	public SMSCodeResponse() {
		super(BaseResponse.RESPONSE_SMS_CODE);
	}
	
}
