/*
 * Fills one RegisterResponse, held in a field and returned by createResponse. The text of
 * sessionId is stored through setUserName. The name given through setUserName is copied into the
 * nickname on every text event.
 */
package com.netease.caipiao.common.parser;

import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.responses.RegisterResponse;

import org.kxml2.io.KXmlParser;

public class SessionIdWithNameParser extends XmlResponseParser {

	private String userName;
	RegisterResponse registerResponse = new RegisterResponse();

	@Override
	public BaseResponse createResponse() {
		return registerResponse;
	}

	/**
	 * This must be called before parsing, or null is written as the nickname.
	 */
	public void setUserName(String userName) {
		this.userName = userName;
	}

	@Override
	protected void onText(KXmlParser element) {
		super.onText(element);
		String text = element.getText();
		// This runs on every text event, whatever the element, so the name set last before parsing
		// is the one kept.
		registerResponse.setNickName(userName);
		if (elementName.equals("sessionId")) {
			registerResponse.setUserName(text);
		}
	}

}
