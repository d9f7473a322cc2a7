/*
 * Requests data from queryJc_jcgj.html with no parameters and parses the XML reply with CGJParser.
 */
package com.netease.caipiao.jjc.loader;

import com.netease.caipiao.common.parser.XmlResponseParser;
import com.netease.caipiao.common.request.BaseLotteryRequest;
import com.netease.caipiao.jjc.parser.CGJParser;

public class JcGoalsRequest extends BaseLotteryRequest {

	@Override
	protected XmlResponseParser createHandler() {
		return new CGJParser();
	}

    public void requestJcGoals() {
        action = "queryJc_jcgj.html";
        execute();
    }
}
