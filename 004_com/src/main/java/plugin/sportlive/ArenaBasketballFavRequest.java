/*
 * Turns a JSON body into an ArenaBasketballFavType and copies its result code and data into a
 * BasketballFavJsonResponse. When the mapper returns null, the response is marked
 * STATUS_JSON_ERROR and no data is set.
 */
package plugin.sportlive;

import com.netease.plugin.sportlive.request.response.BasketballFavJsonResponse;
import com.netease.plugin.sportlive.request.response.LotteryResponse;
import com.netease.plugin.sportlive.type.ArenaBasketballFavType;

public class ArenaBasketballFavRequest extends JsonResponseParser {
	
	@Override
	public LotteryResponse createResponse() {
		return new BasketballFavJsonResponse();
	}

	@Override
	public LotteryResponse parseBody(String data) {
		final ArenaBasketballFavType json = JsonMapper.getInstance().fromJson(data, ArenaBasketballFavType.class);
		// Reuses the inherited response field instead of building a new object, so that field must
		// hold a BasketballFavJsonResponse or this cast throws ClassCastException.
		final BasketballFavJsonResponse response = (BasketballFavJsonResponse) this.response;
		if (json != null) {
			response.setResult(json.getResult());
			response.setData(json.getData());
		} else {
			response.setResult(LotteryResponse.STATUS_JSON_ERROR);
		}
		return response;
	}

}
