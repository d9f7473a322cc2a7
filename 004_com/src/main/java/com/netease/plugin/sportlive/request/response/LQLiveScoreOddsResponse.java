/*
 * Response with a fixed code passed to LotteryResponse, holding a LiveMatchInfo and a map of
 * Company lists.
 */
package com.netease.plugin.sportlive.request.response;

import com.netease.plugin.sportlive.type.Company;
import com.netease.plugin.sportlive.type.LiveMatchInfo;

import java.util.ArrayList;
import java.util.HashMap;

public class LQLiveScoreOddsResponse extends LotteryResponse {

	public LQLiveScoreOddsResponse() {
		super(146);
	}

	/**
	 * Starts as an empty map and has no accessors, so it is read and written directly; it is keyed
	 * by string.
	 */
	public HashMap<String,ArrayList<Company>> companyArray=new HashMap<String, ArrayList<Company>>(); 

	private LiveMatchInfo liveMatchInfo;

	public LiveMatchInfo getLiveMatchInfo() {
		return liveMatchInfo;
	}

	public void setLiveMatchInfo(LiveMatchInfo liveMatchInfo) {
		this.liveMatchInfo = liveMatchInfo;
	}
}
