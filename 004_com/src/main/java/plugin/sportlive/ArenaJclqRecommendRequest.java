/*
 * Converts a JSON body into ArenaJCLQRecommendInfo and attaches it to an
 * ArenaJCLQRecommendInfoResponse. The result code comes from the parsed object, and a null parse
 * marks the response STATUS_JSON_ERROR.
 */
package plugin.sportlive;

import com.netease.plugin.sportlive.request.response.ArenaJCLQRecommendInfoResponse;
import com.netease.plugin.sportlive.request.response.LotteryResponse;
import com.netease.plugin.sportlive.type.ArenaJCLQRecommendInfo;

public class ArenaJclqRecommendRequest extends JsonResponseParser {

    @Override
    public LotteryResponse createResponse() {
        return new ArenaJCLQRecommendInfoResponse();
    }

    @Override
    public LotteryResponse parseBody(String data) {
        // The cast runs before parsing, so a mismatched inherited response field throws
        // ClassCastException even when the body is valid.
        final ArenaJCLQRecommendInfoResponse response = (ArenaJCLQRecommendInfoResponse)this.response;
        final ArenaJCLQRecommendInfo json = JsonMapper.getInstance().fromJson(data, ArenaJCLQRecommendInfo.class);
        if (json != null) {
            response.setResult(json.getResult());
            // The whole parsed object is kept as the recommend info, result field included.
            response.setRecommendInfo(json);
        } else {
            response.setResult(LotteryResponse.STATUS_JSON_ERROR);
        }
        return response;
    }
}
