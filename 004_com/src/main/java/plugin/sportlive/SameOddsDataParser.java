/*
 * Maps a JSON body to SameOddsData and returns a new SameOddsDataChangesResponse with its data as
 * the same-change payload and its code as the result.
 */
package plugin.sportlive;

import com.netease.plugin.sportlive.request.response.LotteryResponse;
import com.netease.plugin.sportlive.request.response.SameOddsDataChangesResponse;
import com.netease.plugin.sportlive.type.SameOddsData;

public class SameOddsDataParser extends JsonResponseParser {
    @Override
    public LotteryResponse createResponse() {
        return new SameOddsDataChangesResponse();
    }

    @Override
    public LotteryResponse parseBody(String body) {
        SameOddsData type = JsonMapper.getInstance().fromJson(body, SameOddsData.class);
        // Built fresh rather than taken from this.response; JsonResponseParser.parse uses the
        // returned object.
        SameOddsDataChangesResponse response = new SameOddsDataChangesResponse();
        if (type != null) {
            response.setSameChange(type.getData());
            // The result comes from getCode, not from getResult as in the attention and push
            // parsers.
            response.setResult(type.getCode());
        } else {
            response.setResult(LotteryResponse.STATUS_JSON_ERROR);
        }
        return response;
    }
}
