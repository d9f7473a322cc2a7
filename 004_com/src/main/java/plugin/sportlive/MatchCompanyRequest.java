/*
 * Requests the odds companies for a match from the odds-service base URL. An empty matchId is left
 * out, and a negative oddsType sends no type.
 */
package plugin.sportlive;

import android.text.TextUtils;

public class MatchCompanyRequest extends LotteryRequest {
	@Override
	protected BaseResponseParser createParser() {
		return new OddsCompanyParser();
	}
	
	public void loadCompany(String matchId, int oddsType) {	
		baseUrl = "http://odds.service.example";
		path = "interface/matchCompany.html";
		if(!TextUtils.isEmpty(matchId)) {
			params.put("matchId", matchId);
		}
		if (oddsType >= 0) {
			params.put("type", "" + oddsType);
		}
		sendRequest();
	}
}
