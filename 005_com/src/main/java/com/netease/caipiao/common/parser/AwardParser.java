/*
 * Collects MyAward entries into a MyAwardsResponse. Each awards start tag creates an award and
 * appends it, and the gameEn and bonus text that follows fills the most recent one. A non-blank
 * result element sets the response's result code.
 */
package com.netease.caipiao.common.parser;

import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.responses.MyAwardsResponse;
import com.netease.caipiao.common.types.MyAward;
import com.netease.caipiao.common.util.StringUtils;

import org.xmlpull.v1.XmlPullParser;

public class AwardParser extends XmlResponseParser {
	
	MyAward award;
	
	@Override
	public BaseResponse createResponse() {
		return new MyAwardsResponse();
	}
	
	@Override
	protected void onText(org.kxml2.io.KXmlParser parser) {
		super.onText(parser);
		
		String text = parser.getText();
		if ("gameEn".equals(elementName)) {
			award.setGameEn(text);
		} else if ("bonus".equals(elementName)) {
			award.setBonus(text);
		} else if ("result".equals(elementName)) {
			// Blank or whitespace-only result text leaves the result unchanged. Otherwise the
			// trimmed text must parse as an integer.
			if (!StringUtils.isEmpty(text.trim())) {
				response.setResult(Integer.parseInt(text.trim()));
			}
		}
	}
	
	@Override
	protected void onStartTag(org.kxml2.io.KXmlParser parser) {
		super.onStartTag(parser);
		
		if (elementName.equals("awards")) {
			award = new MyAward();
			((MyAwardsResponse) response).getAwards().add(award);
		}
	}

}
