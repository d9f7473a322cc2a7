/*
 * Turns a reply to a basketball favorite update into a response object. createResponse supplies an
 * UpdateBasketballAttentionMatchesResponse, and parseBody maps the JSON body to SimpleJsonType and
 * copies its result code and description onto the inherited response.
 */
package plugin.sportlive;

import com.netease.plugin.sportlive.request.response.LotteryResponse;
import com.netease.plugin.sportlive.request.response.UpdateAttentionMatchesResponse;
import com.netease.plugin.sportlive.request.response.UpdateBasketballAttentionMatchesResponse;
import com.netease.plugin.sportlive.type.SimpleJsonType;

public class BasketballAttentionUpdateParser extends JsonResponseParser {
	@Override
	public LotteryResponse createResponse() {
		return new UpdateBasketballAttentionMatchesResponse();
	}

	@Override
	public LotteryResponse parseBody(String body) {
		SimpleJsonType  resultObj = JsonMapper.getInstance().fromJson(body, SimpleJsonType.class);
		UpdateAttentionMatchesResponse r = (UpdateAttentionMatchesResponse)response;
		if (resultObj != null) {
			r.setResult(resultObj.getResult());
			r.setResultDesc(resultObj.getResultDesc());
		} else {
			// A null parse result marks the response with the JSON-error status rather than
			// leaving its result unset.
			r.setResult(LotteryResponse.STATUS_JSON_ERROR);// 数据解析错误
		}
		return r;
	}
}
