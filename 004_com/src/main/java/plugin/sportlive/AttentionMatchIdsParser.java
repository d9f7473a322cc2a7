/*
 * Turns a JSON body into a QueryAttentionMatcheIdsResponse holding the result code and the list of
 * match ids; JsonResponseParser.parse calls createResponse first and then parseBody with the
 * decoded body.
 */
package plugin.sportlive;

import com.netease.plugin.sportlive.request.response.LotteryResponse;
import com.netease.plugin.sportlive.request.response.QueryAttentionMatcheIdsResponse;
import com.netease.caipiao.common.types.MatchIds;

import java.util.ArrayList;
import java.util.Arrays;

public class AttentionMatchIdsParser extends JsonResponseParser {

    @Override
    public LotteryResponse createResponse() {
        return new QueryAttentionMatcheIdsResponse();
    }

    @Override
    public LotteryResponse parseBody(String body) {
        MatchIds type = JsonMapper.getInstance().fromJson(body, MatchIds.class);
        // Casts the object that parse stored from createResponse, so parseBody relies on
        // createResponse having run first.
        QueryAttentionMatcheIdsResponse response = (QueryAttentionMatcheIdsResponse) this.response;
        if (type != null) {
            response.setResult(type.getResult());
            // An absent or empty id array leaves the response's id list as it was; the ids are
            // copied into a new ArrayList, so the list is not tied to the mapped array.
            if (type.getMatchId() != null && type.getMatchId().length > 0) {
                response.setMatchId(new ArrayList<String>(Arrays.asList(type.getMatchId())));
            }
        } else {
            // A null mapping result marks a JSON error, which makes JsonResponseParser.parse try
            // its tag-scanning fallback.
            response.setResult(LotteryResponse.STATUS_JSON_ERROR);
        }


        return response;
    }
}
