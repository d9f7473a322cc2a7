/*
 * Maps a JSON body to PushTimeData and stores both its result code and the whole mapped object on
 * the PushGetTimeResponse supplied by createResponse.
 */
package plugin.sportlive;

import com.netease.plugin.sportlive.request.response.LotteryResponse;
import com.netease.plugin.sportlive.request.response.PushGetTimeResponse;
import com.netease.plugin.sportlive.type.PushTimeData;

public class PushGetTimeParser extends JsonResponseParser {

    @Override
    public LotteryResponse createResponse() {
        return new PushGetTimeResponse();
    }

    @Override
    public LotteryResponse parseBody(String body) {
        PushTimeData type = JsonMapper.getInstance().fromJson(body, PushTimeData.class);
        PushGetTimeResponse response = (PushGetTimeResponse) this.response;
        if (type != null) {
            response.setResult(type.getResult());
            // The mapped object itself is kept, so callers read the push time fields from it
            // directly.
            response.setPushTimeData(type);
        } else {
            // STATUS_JSON_ERROR on a failed mapping hands control to the tag-scanning fallback in
            // JsonResponseParser.parse.
            response.setResult(LotteryResponse.STATUS_JSON_ERROR);
        }

        return response;
    }
}
