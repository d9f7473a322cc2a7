package com.netease.caipiao.common.parser;

import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.responses.ErrorTextResponse;
import org.c.a.a_2;

/**
 * Reuses ErrorTextResponse: smsContent goes into title and smsTo into description.
 */
public class SmsParser extends XmlResponseParser {

	@Override
	protected void onText(a_2 reader) {
		super.onText(reader);
		if("smsContent".equals(elementName))
			((ErrorTextResponse)response).title = reader.getText();
		else if("smsTo".equals(elementName))
			((ErrorTextResponse)response).description = reader.getText();
	}

	@Override
	public BaseResponse createResponse() {
		return new ErrorTextResponse();
	}

}
