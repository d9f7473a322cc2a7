/*
 * Requests live scores from live_jczq.html with showSummary set to "1", parsing the XML reply with
 * LiveScoreParser.
 */
package com.netease.caipiao.jjc.loader;

import com.netease.caipiao.common.parser.XmlResponseParser;
import com.netease.caipiao.common.request.BaseLotteryRequest;
import com.netease.caipiao.jjc.parser.LiveScoreParser;

public class LiveJczqRequest extends BaseLotteryRequest {

	/**
	 * The no-argument form stores -1 as maxAttempts.
	 */
	public LiveJczqRequest() {
		this(-1);
	}

	/**
	 * The same maxAttempts value is handed to LiveScoreParser in createHandler.
	 */
	public LiveJczqRequest(int maxAttempt) {
		maxAttempts = maxAttempt;
	}
	
	@Override
	protected XmlResponseParser createHandler() {
		return new LiveScoreParser(maxAttempts);
	}

    public void requestLiveJczq() {
        action = "live_jczq.html";
        params.put("showSummary", "1");
        execute();
    }
}
