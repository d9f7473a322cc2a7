/*
 * Holds the reply to a live-score match analysis request, tagged with
 * RESPONSE_LIVE_SCORE_MATCH_ANALYSIS_JSON. Success means only that result equals STATUS_SUCCESS.
 */
package com.netease.plugin.sportlive.request.response;

import com.netease.plugin.sportlive.type.LiveMatchInfo;
import com.netease.plugin.sportlive.type.MatchAnalyseDataJson;

public class LiveScoreMatchAnalysisJsonResponse extends LotteryResponse
{
	private LiveMatchInfo liveMatchInfo;
	/**
	 * Starts as an empty MatchAnalyseDataJson rather than null, so the getter returns an object
	 * even if the analysis is never set. The setter replaces it outright, so passing null makes
	 * the getter return null.
	 */
	private MatchAnalyseDataJson tempMatchAnalyseData = new MatchAnalyseDataJson();

	public LiveScoreMatchAnalysisJsonResponse()
	{
		super(LotteryResponse.RESPONSE_LIVE_SCORE_MATCH_ANALYSIS_JSON);
	}

	@Override
	public boolean isSuccessful() {
		return this.result == STATUS_SUCCESS;
	}

	public MatchAnalyseDataJson getTempMatchAnalyseData() {
		return tempMatchAnalyseData;
	}

	public void setTempMatchAnalyseData(MatchAnalyseDataJson tempMatchAnalyseData) {
		this.tempMatchAnalyseData = tempMatchAnalyseData;
	}

	public LiveMatchInfo getLiveMatchInfo() {
		return liveMatchInfo;
	}

	public void setLiveMatchInfo(LiveMatchInfo liveMatchInfo) {
		this.liveMatchInfo = liveMatchInfo;
	}

}
