/*
 * Parses a JSON body into ArenaHallInfo and fills an ArenaHallJCLQResponse from it. On success the
 * whole parsed object becomes the data; a null parse sets STATUS_JSON_ERROR instead.
 */
package plugin.sportlive;

import com.netease.plugin.sportlive.request.response.ArenaHallJCLQResponse;
import com.netease.plugin.sportlive.request.response.LotteryResponse;
import com.netease.plugin.sportlive.type.ArenaHallInfo;

public class ArenaHallJclqRequest extends JsonResponseParser {

    @Override
    public LotteryResponse createResponse() {
        return new ArenaHallJCLQResponse();
    }

    @Override
    public LotteryResponse parseBody(String data) {
        final ArenaHallInfo json = JsonMapper.getInstance().fromJson(data, ArenaHallInfo.class);
        final ArenaHallJCLQResponse response = (ArenaHallJCLQResponse)this.response;
        if (json != null) {
            response.setResult(json.getResult());
            // The entire ArenaHallInfo is stored, not one of its fields, so callers read every
            // hall field from the response's data.
            response.setData(json);
        } else {
            response.setResult(LotteryResponse.STATUS_JSON_ERROR);
        }
        return response;
    }

}
