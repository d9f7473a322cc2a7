/*
 * Converts a JSON body into ArenaJCZQRecommendInfo and stores it, together with its result code,
 * in an ArenaJCZQRecommendInfoResponse. If the mapper returns null, only STATUS_JSON_ERROR is
 * recorded.
 */
package plugin.sportlive;

import com.netease.plugin.sportlive.request.response.ArenaJCZQRecommendInfoResponse;
import com.netease.plugin.sportlive.request.response.LotteryResponse;
import com.netease.plugin.sportlive.type.ArenaJCZQRecommendInfo;

public class ArenaJczqRecommendRequest extends JsonResponseParser {

    @Override
    public LotteryResponse createResponse() {
        return new ArenaJCZQRecommendInfoResponse();
    }

    @Override
    public LotteryResponse parseBody(String data) {
        // The cast comes before the parse, so a mismatched inherited response field throws
        // ClassCastException whatever the body holds.
        final ArenaJCZQRecommendInfoResponse response = (ArenaJCZQRecommendInfoResponse)this.response;
        final ArenaJCZQRecommendInfo json = JsonMapper.getInstance().fromJson(data, ArenaJCZQRecommendInfo.class);
        if (json != null) {
            response.setResult(json.getResult());
            // The complete parsed object is attached, not a subset of its fields.
            response.setRecommendInfo(json);
        } else {
            response.setResult(LotteryResponse.STATUS_JSON_ERROR);
        }
        return response;
    }
}
