/*
 * Copies the result code and description from a JSON body, mapped as SimpleJsonType, into the
 * UpdateAttentionMatchesResponse that createResponse produced.
 */
package plugin.sportlive;

import com.netease.plugin.sportlive.request.response.LotteryResponse;
import com.netease.plugin.sportlive.request.response.UpdateAttentionMatchesResponse;
import com.netease.plugin.sportlive.type.SimpleJsonType;

public class UpdateAttentionMatchesParser extends JsonResponseParser  {

    @Override
    public LotteryResponse createResponse() {
        return new UpdateAttentionMatchesResponse();
    }

    @Override
    public LotteryResponse parseBody(String body) {
        SimpleJsonType type = JsonMapper.getInstance().fromJson(body, SimpleJsonType.class) ;
        UpdateAttentionMatchesResponse response = (UpdateAttentionMatchesResponse) this.response;
        if (type != null) {
            response.setResult(type.getResult());
            // The description is copied whatever the result, unlike PushModifyTimeParser, which
            // maps the same type but keeps only the code.
            response.setResultDesc(type.getResultDesc());
        } else {
            // A failed mapping marks a JSON error so JsonResponseParser.parse can look for result
            // tags in the raw body.
            response.setResult(LotteryResponse.STATUS_JSON_ERROR);
        }

        return response;
    }

}
