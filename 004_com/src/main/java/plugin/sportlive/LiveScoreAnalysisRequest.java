/*
 * Parses one body twice, as analysis data and as match info, and builds a new
 * LiveScoreMatchAnalysisJsonResponse from both. Only the first element of each data array is used.
 * Match info is attached only alongside analysis data.
 */
package plugin.sportlive;

import com.netease.plugin.sportlive.request.response.LiveScoreMatchAnalysisJsonResponse;
import com.netease.plugin.sportlive.request.response.LotteryResponse;
import com.netease.plugin.sportlive.type.LiveAnalysisJsonType;
import com.netease.plugin.sportlive.type.LiveMatchInfoJsonProxy;

public class LiveScoreAnalysisRequest extends JsonResponseParser {
	
	@Override
	public LotteryResponse createResponse() {
		return new LiveScoreMatchAnalysisJsonResponse();
	}

	@Override
	public LotteryResponse parseBody(String data) {
		final LiveAnalysisJsonType json = JsonMapper.getInstance().fromJson(data, LiveAnalysisJsonType.class);
		final LiveMatchInfoJsonProxy api = JsonMapper.getInstance().fromJson(data, LiveMatchInfoJsonProxy.class);
		// A new object is built here, and the inherited response field is not used.
		final LiveScoreMatchAnalysisJsonResponse response = new LiveScoreMatchAnalysisJsonResponse();
		if (json != null) {
			response.setResult(json.getResult());
			// The result is set first so isSuccessful can check it; for example, a data array of
			// three keeps only element zero.
			if(response.isSuccessful() && json.getData().length > 0){
				response.setTempMatchAnalyseData(json.getData()[0]);
				if(api != null && api.getData().length > 0){
					response.setLiveMatchInfo(api.getData()[0]);
				}
			}else{
				// This also runs on success with an empty array, which leaves the result as is and
				// sets only the description.
				response.setResultDesc(json.getResultDesc());
			}
			
		} else {
			response.setResult(LotteryResponse.STATUS_JSON_ERROR);
		}
		return response;
	}

}
