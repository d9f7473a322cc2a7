/*
 * Maps a JSON body to LiveMatchInfoJsonType and, on success, stores its data array as the match
 * list of the LiveScoreMatchInfoResponse that createResponse built with the given matchInfoType.
 */
package plugin.sportlive;

import com.netease.plugin.sportlive.request.response.LiveScoreMatchInfoResponse;
import com.netease.plugin.sportlive.request.response.LotteryResponse;
import com.netease.plugin.sportlive.type.LiveMatchInfoJsonType;

import java.util.Arrays;

public class MatchInfoParser extends JsonResponseParser {

    private int matchInfoType;

    public MatchInfoParser(int matchInfoType) {
        this.matchInfoType = matchInfoType;
    }

    @Override
    public LotteryResponse createResponse() {

        return new LiveScoreMatchInfoResponse(matchInfoType);
    }

    @Override
    public LotteryResponse parseBody(String body) {

        LiveMatchInfoJsonType type = JsonMapper.getInstance().fromJson(body, LiveMatchInfoJsonType.class);

        // Reuses the object from createResponse, so the matchInfoType given at construction
        // carries into the result.
        LiveScoreMatchInfoResponse response = (LiveScoreMatchInfoResponse)this.response;
        if (type != null) {
            response.setResult(type.getResult());
            if (response.isSuccessful()) {
                // Arrays.asList gives a fixed-size list backed by the data array, so adding or
                // removing matches later throws UnsupportedOperationException.
                response.setMatches(Arrays.asList(type.getData()));
            } else {
                // On a non-success result only the description is copied; the matches stay as
                // createResponse made them.
                response.setResultDesc(type.getResultDesc());
            }
        } else {
            response.setResult(LotteryResponse.STATUS_JSON_ERROR);
        }

        return response;
    }

}
