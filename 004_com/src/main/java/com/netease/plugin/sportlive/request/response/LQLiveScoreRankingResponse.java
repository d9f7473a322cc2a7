/*
 * Response pairing a ranking list with a LiveMatchInfo, with a fixed code passed to
 * LotteryResponse.
 */
package com.netease.plugin.sportlive.request.response;

import com.netease.plugin.sportlive.type.LQMatchRankingJsonType;
import com.netease.plugin.sportlive.type.LiveMatchInfo;

public class LQLiveScoreRankingResponse extends LotteryResponse {

	public LQLiveScoreRankingResponse() {
		super(130);
	}

	public LQMatchRankingJsonType.RankingListJson getRankingListJson() {
		return rankingListJson;
	}

	public void setRankingListJson(LQMatchRankingJsonType.RankingListJson rankingListJson) {
		this.rankingListJson = rankingListJson;
	}

	public LiveMatchInfo getLiveMatchInfo() {
		return liveMatchInfo;
	}

	public void setLiveMatchInfo(LiveMatchInfo liveMatchInfo) {
		this.liveMatchInfo = liveMatchInfo;
	}

	/**
	 * The fields are declared after their accessors; both stay null until their setters run.
	 */
	private LiveMatchInfo liveMatchInfo;
	private LQMatchRankingJsonType.RankingListJson rankingListJson;
}
