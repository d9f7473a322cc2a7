/*
 * Requests match award results from award_jcAwardInfoAssemble.html for a game code and optional
 * date, and AwardMatchParser is built from the same two values.
 */
package com.netease.caipiao.jjc.loader;

import android.text.TextUtils;

import com.netease.caipiao.common.parser.XmlResponseParser;
import com.netease.caipiao.common.request.BaseLotteryRequest;
import com.netease.caipiao.jjc.parser.AwardMatchParser;

public class JcAwardInfoRequest extends BaseLotteryRequest {
	private String gameEn;
	private String selectedDate;

	@Override
	protected XmlResponseParser createHandler() {
		return new AwardMatchParser(gameEn,selectedDate);
	}

	/**
	 * The fields are stored before execute so createHandler can pass them to the parser; an empty
	 * date leaves selectedDate at its previous value.
	 */
	public void requestJcAwardInfo(String gameEn, String selectedDate) {
		action = "award_jcAwardInfoAssemble.html";
		this.gameEn = gameEn;
		
		params.put("gameEn",gameEn);
		if(!TextUtils.isEmpty(selectedDate)){
			params.put("selectedDate", selectedDate);
			this.selectedDate = selectedDate;
		}
		execute();
	}
	
}
