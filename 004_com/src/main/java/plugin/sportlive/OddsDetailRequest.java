/*
 * Requests one company's odds detail for a match and picks the endpoint by odds type.
 */
package plugin.sportlive;

import android.text.TextUtils;

public class OddsDetailRequest extends LotteryRequest {
	@Override
	protected BaseResponseParser createParser() {
		return new LiveScoreOddsChangeRequest();
	}	
	
	public void loadOddsDetail(String matchId, String companyId, int oddsType, String hostId, String instanceId) {
		baseUrl= "http://odds.service.example";
		// types from 3 on use the bas_ endpoint, shifted back to start at 0
		if (oddsType < 3) {
			path = "interface/oddsDetail.html";
		} else {
			oddsType = oddsType - 3;
			path = "interface/bas_oddsDetail.html";
		}
		// oddsType 4 is sent as type "1" to the bas_ page, while 2 goes unchanged to the plain
		// page; instanceId is sent as visitId.
		params.put("type", ""+oddsType); 
		params.put("matchId", matchId);
		params.put("companyId", companyId);
		if (!TextUtils.isEmpty(hostId)) {
			params.put("hostId", hostId);
		}
		if (!TextUtils.isEmpty(instanceId)) {
			params.put("visitId", instanceId);
		}
		sendRequest();
	}
}
