/*
 * Fills one RegNewUserResponse, held in a field and returned by createResponse. The text of the
 * sessionId element is stored through setUserName.
 */
package com.netease.caipiao.common.parser;

import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.responses.RegNewUserResponse;

import org.kxml2.io.KXmlParser;

public class SessionIdParser extends XmlResponseParser {

	/**
	 * One instance per parser, so reusing a parser returns and refills the same response.
	 */
	RegNewUserResponse regNewUserResponse = new RegNewUserResponse();

	@Override
	public BaseResponse createResponse() {
		return regNewUserResponse;
	}

	@Override
	protected void onText(KXmlParser element) {
		super.onText(element);
		String text = element.getText();
		// elementName is dereferenced directly, so it must be non-null whenever text arrives.
		if (elementName.equals("sessionId")) {
			regNewUserResponse.setUserName(text);
		}
	}
}
