/*
 * Requests award information from award_awardInfoNew.html with no parameters and parses the XML
 * reply through AwardHomeParser.
 */
package com.netease.caipiao.jjc.loader;

import com.netease.caipiao.common.parser.XmlResponseParser;
import com.netease.caipiao.common.request.BaseLotteryRequest;
import com.netease.caipiao.jjc.parser.AwardHomeParser;

public class AwardInfoRequest extends BaseLotteryRequest {

	@Override
	protected XmlResponseParser createHandler() {
		return new AwardHomeParser();
	}

	public void requestAwardInfo() {
		action = "award_awardInfoNew.html";
		execute();
	}
}
