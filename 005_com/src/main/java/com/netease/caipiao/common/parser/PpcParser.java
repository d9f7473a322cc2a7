/*
 * Reads a payment reply into a PayResponse. The coordinate attribute of the ppc tag becomes
 * orderId, ppc text "1" sets success, and otp text "1" sets needRedirect.
 */
package com.netease.caipiao.common.parser;

import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.responses.PayResponse;

import org.kxml2.io.KXmlParser;

public class PpcParser extends XmlResponseParser {
	@Override
	public BaseResponse createResponse() {
		return new PayResponse();
	}

	@Override
	protected void onStartTag(KXmlParser element) {
		super.onStartTag(element);
		if ("ppc".equals(elementName)) {
			for (int i = 0, attributeCount = element.getAttributeCount(); i < attributeCount; ++i) {
				// If coordinate appears more than once, the last value is kept.
				if ("coordinate".equals(element.getAttributeName(i))) {
					String text = element.getAttributeValue(i);
					((PayResponse) response).orderId = text;
				}
			}
		}
	}

	@Override
	protected void onText(KXmlParser element) {
		super.onText(element);
		String value = element.getText().trim();
		if ("ppc".equals(elementName)) {
			// This only ever sets true; any other value leaves the flag as the response already
			// had it.
			if ("1".equals(value)) {
				((PayResponse) response).success = true;
			}
		} else if ("otp".equals(elementName)) {
			if ("1".equals(value)) {
				((PayResponse) response).needRedirect = true;
			}
		}
	}
}
