/*
 * Maps a JSON body onto ArenaBasketballLiveType, then moves its result code and data into the
 * ArenaBasketballLiveMatchInfoResponse the parser holds. A null parse leaves the data unset and
 * records STATUS_JSON_ERROR.
 */
package plugin.sportlive;

import com.netease.plugin.sportlive.request.response.ArenaBasketballLiveMatchInfoResponse;
import com.netease.plugin.sportlive.request.response.LotteryResponse;
import com.netease.plugin.sportlive.type.ArenaBasketballLiveType;

public class ArenaBasketballLiveRequest extends JsonResponseParser {
	
	@Override
	public LotteryResponse createResponse() {
		return new ArenaBasketballLiveMatchInfoResponse();
	}

	@Override
	public LotteryResponse parseBody(String data) {
		final ArenaBasketballLiveType json = JsonMapper.getInstance().fromJson(data, ArenaBasketballLiveType.class);
		// The cast relies on the inherited response field being an
		// ArenaBasketballLiveMatchInfoResponse, the same type createResponse builds.
		final ArenaBasketballLiveMatchInfoResponse response = (ArenaBasketballLiveMatchInfoResponse) this.response;
		if (json != null) {
			response.setResult(json.getResult());
			response.setData(json.getData());
		} else {
			response.setResult(LotteryResponse.STATUS_JSON_ERROR);
		}
		return response;
	}

}
