/*
 * Maps a JSON body to LiveMatchInfoJsonProxy and stores its first match info on the
 * LiveScoreMatchTalkballResponse built by createResponse.
 */
package plugin.sportlive;

import com.netease.plugin.sportlive.request.response.LiveScoreMatchTalkballResponse;
import com.netease.plugin.sportlive.request.response.LotteryResponse;
import com.netease.plugin.sportlive.type.LiveMatchInfoJsonProxy;

public class MatchTalkballParser extends JsonResponseParser {

    @Override
    public LotteryResponse createResponse() {
        // The constant 143 goes to the response constructor as is.
        return new LiveScoreMatchTalkballResponse(143);
    }

    @Override
    public LotteryResponse parseBody(String body) {

        LiveMatchInfoJsonProxy model = JsonMapper.getInstance().fromJson(body, LiveMatchInfoJsonProxy.class);
        LiveScoreMatchTalkballResponse response = (LiveScoreMatchTalkballResponse) this.response;
        // The result code is not read from the body here; a successful mapping leaves the result
        // as createResponse set it, and an empty data array leaves the match info unset.
        if (model != null) {
            if(model.getData().length>0){
                response.setMatchInfo(model.getData()[0]);
            }
        } else {
            // A failed mapping marks a JSON error, which starts the fallback in
            // JsonResponseParser.parse.
            response.setResult(LotteryResponse.STATUS_JSON_ERROR);
        }

        return response;
    }



}
