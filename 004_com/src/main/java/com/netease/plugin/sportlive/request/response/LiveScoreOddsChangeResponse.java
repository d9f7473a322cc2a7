/*
 * Holds one LiveOddsChangeData payload for a reply tagged RESPONSE_LIVE_SCORE_MATCH_ODDS_CHANGE.
 * The payload stays null until setOddsChange is called, and success is judged only by result.
 */
package com.netease.plugin.sportlive.request.response;

import com.netease.plugin.sportlive.type.LiveScoreOddsChangeJson.LiveOddsChangeData;

public class LiveScoreOddsChangeResponse extends LotteryResponse
{
	private LiveOddsChangeData oddsChange;

	public LiveScoreOddsChangeResponse()
	{
		super(RESPONSE_LIVE_SCORE_MATCH_ODDS_CHANGE);
	}

	@Override
	public boolean isSuccessful() {
		return this.result == STATUS_SUCCESS;
	}

	public LiveOddsChangeData getOddsChange() {
		return oddsChange;
	}

	public void setOddsChange(LiveOddsChangeData oddsChange) {
		this.oddsChange = oddsChange;
	}
}
