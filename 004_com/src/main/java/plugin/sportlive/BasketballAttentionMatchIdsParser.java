/*
 * Same flow as AttentionMatchIdsParser but fills a QueryBasketballAttentionMatcheIdsResponse: the
 * JSON body is mapped to MatchIds, and its result code and id array are copied onto the response
 * that createResponse supplied.
 */
package plugin.sportlive;

import com.netease.plugin.sportlive.request.response.LotteryResponse;
import com.netease.plugin.sportlive.request.response.QueryBasketballAttentionMatcheIdsResponse;
import com.netease.caipiao.common.types.MatchIds;

import java.util.ArrayList;
import java.util.Arrays;

public class BasketballAttentionMatchIdsParser extends JsonResponseParser {

    @Override
    public LotteryResponse createResponse() {
        return new QueryBasketballAttentionMatcheIdsResponse();
    }

    @Override
    public LotteryResponse parseBody(String body) {
        MatchIds type = JsonMapper.getInstance().fromJson(body, MatchIds.class);
        // Relies on this.response having been set from createResponse by JsonResponseParser.parse
        // before parseBody runs.
        QueryBasketballAttentionMatcheIdsResponse response = (QueryBasketballAttentionMatcheIdsResponse) this.response;
        if (type != null) {
            response.setResult(type.getResult());
            // Ids are set only when at least one is present; they are copied into a new list.
            if (type.getMatchId() != null && type.getMatchId().length > 0) {
                response.setMatchId(new ArrayList<String>(Arrays.asList(type.getMatchId())));
            }
        } else {
            // STATUS_JSON_ERROR triggers the fallback scan for result tags in
            // JsonResponseParser.parse.
            response.setResult(LotteryResponse.STATUS_JSON_ERROR);
        }


        return response;
    }


}
