/*
 * Carries match info for a talk-ball reply. The caller supplies the response type, so the same
 * class can be tagged with either talk-ball constant from LotteryResponse.
 */
package com.netease.plugin.sportlive.request.response;

import com.netease.plugin.sportlive.type.LiveMatchInfo;

public class LiveScoreMatchTalkballResponse extends LotteryResponse
{
	private LiveMatchInfo matchInfo;
	public LiveScoreMatchTalkballResponse(int responseType) {
		super(responseType);
	}
	public LiveMatchInfo getMatchInfo() {
		return matchInfo;
	}
	public void setMatchInfo(LiveMatchInfo matchInfo) {
		this.matchInfo = matchInfo;
	}

}
