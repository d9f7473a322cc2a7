/*
 * Parses a JSON body as ArenaLiveType and copies its result code and data into the
 * ArenaLiveMatchInfoResponse held by the parser. A null parse sets STATUS_JSON_ERROR and leaves
 * the data empty.
 */
package plugin.sportlive;

import com.netease.plugin.sportlive.request.response.ArenaLiveMatchInfoResponse;
import com.netease.plugin.sportlive.request.response.LotteryResponse;
import com.netease.plugin.sportlive.type.ArenaLiveType;

public class ArenaLiveRequest extends JsonResponseParser {
	
	@Override
	public LotteryResponse createResponse() {
		return new ArenaLiveMatchInfoResponse();
	}

	@Override
	public LotteryResponse parseBody(String data) {
		final ArenaLiveType json = JsonMapper.getInstance().fromJson(data, ArenaLiveType.class);
		// This works on the inherited response field, so that field must already be an
		// ArenaLiveMatchInfoResponse when parseBody runs.
		final ArenaLiveMatchInfoResponse response = (ArenaLiveMatchInfoResponse) this.response;
		if (json != null) {
			response.setResult(json.getResult());
			response.setData(json.getData());
		} else {
			response.setResult(LotteryResponse.STATUS_JSON_ERROR);
		}
		return response;
	}

}
