/*
 * Parses a JSON body into LiveScoreOddsChangeJson and returns a new LiveScoreOddsChangeResponse
 * with the odds-change data and the code as its result. A null parse yields STATUS_JSON_ERROR.
 */
package plugin.sportlive;

import com.netease.plugin.sportlive.request.response.LiveScoreOddsChangeResponse;
import com.netease.plugin.sportlive.request.response.LotteryResponse;
import com.netease.plugin.sportlive.type.LiveScoreOddsChangeJson;

public class LiveScoreOddsChangeRequest extends JsonResponseParser {

    @Override
    public LotteryResponse createResponse() {
        return new LiveScoreOddsChangeResponse();
    }

    @Override
    public LotteryResponse parseBody(String data) {
        final LiveScoreOddsChangeJson json = JsonMapper.getInstance().fromJson(data, LiveScoreOddsChangeJson.class);
        final LiveScoreOddsChangeResponse response = new LiveScoreOddsChangeResponse();
        if (json != null) {
            // The data is set before the code is checked, so a non-success code can still come
            // with data attached.
            response.setOddsChange(json.getData());
            // The code is used directly as the result, with no string parsing step.
            response.setResult(json.getCode());
        } else {
            response.setResult(LotteryResponse.STATUS_JSON_ERROR);
        }
        return response;
    }

}
