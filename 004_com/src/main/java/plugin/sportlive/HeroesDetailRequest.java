/*
 * Parses a JSON body into HeroesDetailListType and stores both its result code and the whole
 * parsed object in a GetHeroesDetailResponse. A null parse sets STATUS_JSON_ERROR instead.
 */
package plugin.sportlive;

import com.netease.plugin.sportlive.request.response.GetHeroesDetailResponse;
import com.netease.plugin.sportlive.request.response.LotteryResponse;
import com.netease.plugin.sportlive.type.HeroesDetailListType;

public class HeroesDetailRequest extends JsonResponseParser {
	
	@Override
	public LotteryResponse createResponse() {
		return new GetHeroesDetailResponse();
	}

	@Override
	public LotteryResponse parseBody(String data) {
		final HeroesDetailListType json = JsonMapper.getInstance().fromJson(data, HeroesDetailListType.class);
		// This cast depends on the inherited response field being a GetHeroesDetailResponse.
		final GetHeroesDetailResponse response = (GetHeroesDetailResponse) this.response;
		if (json != null) {
			response.setResult(json.getResult());
			// The whole list object is stored, not just an array taken from it.
			response.setHeroesList(json);
		} else {
			response.setResult(LotteryResponse.STATUS_JSON_ERROR);
		}
		return response;
	}

}
