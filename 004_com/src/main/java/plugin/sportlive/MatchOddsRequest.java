/*
 * Requests match odds from the odds-service base URL, adding gameEn only when it is non-empty.
 */
package plugin.sportlive;

import android.text.TextUtils;

public class MatchOddsRequest extends LotteryRequest {
	@Override
	protected BaseResponseParser createParser() {
		return new ArenaMatchOddsRequest();
	}
	
	public void loadOdds(String gameEn) {
		baseUrl = "http://odds.service.example";
		path = "interface/matchOddsInfo.html";
		if(!TextUtils.isEmpty(gameEn)) {
			params.put("gameEn", gameEn);
		}
		sendRequest();
	}
}
