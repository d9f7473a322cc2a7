/*
 * Parses the body as event messages and as match info, then fills a new LiveScoreEventJsonResponse
 * with the first event entry and, when present, the first match-info entry. A null event parse
 * gives STATUS_JSON_ERROR.
 */
package plugin.sportlive;

import com.netease.plugin.sportlive.request.response.LiveScoreEventJsonResponse;
import com.netease.plugin.sportlive.request.response.LotteryResponse;
import com.netease.plugin.sportlive.type.LiveEventMessageJsonType;
import com.netease.plugin.sportlive.type.LiveMatchInfoJsonProxy;

public class LiveScoreEventRequest extends JsonResponseParser {
	
	@Override
	public LotteryResponse createResponse() {
		return new LiveScoreEventJsonResponse();
	}

	@Override
	public LotteryResponse parseBody(String data) {
		final LiveEventMessageJsonType json = JsonMapper.getInstance().fromJson(data, LiveEventMessageJsonType.class);
		final LiveMatchInfoJsonProxy api = JsonMapper.getInstance().fromJson(data, LiveMatchInfoJsonProxy.class);
		final LiveScoreEventJsonResponse response = new LiveScoreEventJsonResponse();
		if (json != null) {
			response.setResult(json.getResult());
			// isSuccessful reads the result set on the line above, so those two lines must stay in
			// this order.
			if(response.isSuccessful() && json.getData().length > 0){
				response.setEventData(json.getData()[0]);
				if(api != null && api.getData().length > 0){
					response.setLiveMatchInfo(api.getData()[0]);
				}
			}else{
				// Overrides the server's code: a successful code with an empty data array is also
				// reported as STATUS_SERVER_ERROR, with the server's description.
				response.setResult(LotteryResponse.STATUS_SERVER_ERROR);
				response.setResultDesc(json.getResultDesc());
			}
			
		} else {
			response.setResult(LotteryResponse.STATUS_JSON_ERROR);
		}
		return response;
	}

}
