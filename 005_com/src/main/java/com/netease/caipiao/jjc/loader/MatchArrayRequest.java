/*
 * Offers three match-list queries that share one MatchInfoParser built from the gameName field.
 */
package com.netease.caipiao.jjc.loader;

import com.netease.caipiao.common.parser.XmlResponseParser;
import com.netease.caipiao.common.request.BaseLotteryRequest;
import com.netease.caipiao.jjc.parser.MatchInfoParser;

public class MatchArrayRequest extends BaseLotteryRequest {

	private String gameName;
	
	@Override
	protected XmlResponseParser createHandler() {
		return new MatchInfoParser(gameName);
	}

    /**
     * This call and requestJclqMatches share one action and differ only in the gameEn value.
     */
    public void requestJczqMatches() {
        action = "queryJc_matchArrayAssemble.html";
        params.put("gameEn", "jczq");
        execute();
    }
    
	/**
	 * This call uses its own action and sends no gameEn.
	 */
	public void requestDcMatches() {
        action = "football_queryDc.html";
        execute();
    }
	
    public void requestJclqMatches() {
        action = "queryJc_matchArrayAssemble.html";
        params.put("gameEn", "jclq");
        execute();
    }
}
