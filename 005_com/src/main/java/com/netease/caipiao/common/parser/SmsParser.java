/*
 * Collects two text fields from an XML reply into an ErrorTextResponse, storing smsContent in
 * title and smsTo in description; other tags are ignored.
 */
package com.netease.caipiao.common.parser;

import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.responses.ErrorTextResponse;
import org.kxml2.io.KXmlParser;

public class SmsParser extends XmlResponseParser {

	@Override
	protected void onText(KXmlParser reader) {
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
