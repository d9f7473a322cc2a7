/*
 * Holds the reply to a live-score records request. The constructor tags it with
 * RESPONSE_LQ_LIVESOCRE_DETAIL_RECORDS and leaves the result at STATUS_SUCCESS. The match info and
 * record data stay null until their setters are called.
 */
package com.netease.plugin.sportlive.request.response;

import com.netease.plugin.sportlive.type.LQVSRecordData;
import com.netease.plugin.sportlive.type.LiveMatchInfo;

public class LQLiveScoreRecordsResponse extends LotteryResponse {

	private LiveMatchInfo liveMatchInfo;
	private LQVSRecordData data;

	public LQLiveScoreRecordsResponse() {
		super(RESPONSE_LQ_LIVESOCRE_DETAIL_RECORDS);
	}

	public LiveMatchInfo getLiveMatchInfo() {
		return liveMatchInfo;
	}

	public void setLiveMatchInfo(LiveMatchInfo liveMatchInfo) {
		this.liveMatchInfo = liveMatchInfo;
	}

	public LQVSRecordData getData() {
		return data;
	}

	public void setData(LQVSRecordData data) {
		this.data = data;
	}

}
