/*
 * Reads only the result code from a JSON body, mapped as SimpleJsonType, into the
 * PushModifyTimeResponse created by createResponse; no payload is kept.
 */
package plugin.sportlive;

import com.netease.plugin.sportlive.request.response.LotteryResponse;
import com.netease.plugin.sportlive.request.response.PushModifyTimeResponse;
import com.netease.plugin.sportlive.type.SimpleJsonType;

public class PushModifyTimeParser extends JsonResponseParser {

    @Override
    public LotteryResponse createResponse() {
        return new PushModifyTimeResponse();
    }

    @Override
    public LotteryResponse parseBody(String body) {
        SimpleJsonType type = JsonMapper.getInstance().fromJson(body, SimpleJsonType.class);
        PushModifyTimeResponse response = (PushModifyTimeResponse) this.response ;
        if (type != null) {
            // No description is copied, so resultDesc can only come from the tag fallback in
            // JsonResponseParser.parse after a mapping error.
            response.setResult(type.getResult());
        } else {
            response.setResult(LotteryResponse.STATUS_JSON_ERROR);
        }

        return response;
    }

}
