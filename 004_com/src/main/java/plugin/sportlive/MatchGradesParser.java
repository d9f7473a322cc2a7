/*
 * Maps one JSON body twice, once as grade data and once as match info, and combines them into a
 * LiveScoreMatchGradesResponse. Rankings, home and away rankings and both team names come from the
 * first data entry; the match info comes from the first element of the second mapping.
 */
package plugin.sportlive;

import com.netease.plugin.sportlive.request.response.LiveScoreMatchGradesResponse;
import com.netease.plugin.sportlive.request.response.LotteryResponse;
import com.netease.plugin.sportlive.type.LiveMatchGradesJsonType;
import com.netease.plugin.sportlive.type.LiveMatchInfoJsonProxy;

public class MatchGradesParser extends JsonResponseParser {

    @Override
    public LotteryResponse createResponse() {
        return new LiveScoreMatchGradesResponse();
    }

    @Override
    public LotteryResponse parseBody(String body) {
        LiveMatchGradesJsonType type = JsonMapper.getInstance().fromJson(body, LiveMatchGradesJsonType.class);
        LiveMatchInfoJsonProxy model = JsonMapper.getInstance().fromJson(body, LiveMatchInfoJsonProxy.class);

        // A new response is built here instead of casting this.response; JsonResponseParser.parse
        // adopts whatever is returned.
        LiveScoreMatchGradesResponse response = new LiveScoreMatchGradesResponse();
        if (type != null) {
            response.setResult(type.getResult());
            // isSuccessful reads the result just set, so setResult must come first.
            if (response.isSuccessful()) {
                // Only the first entry is read; an empty list leaves all ranking fields and team
                // names unset.
                if (!type.getData().isEmpty()) {
                    response.setRankingsList(type.getData().get(0).getRankings());
                    response.setHomeRankingsList(type.getData().get(0).getHostRankings());
                    response.setAwayRankingsList(type.getData().get(0).getVisitRankings());
                    response.setHostTeamName(type.getData().get(0).getHostRankName());
                    response.setGuestTeamName(type.getData().get(0).getVisitRankName());
                }
                // Match info is optional: a failed second mapping or an empty array skips it.
                if (model != null && model.getData().length > 0) {
                    response.setLiveMatchInfo(model.getData()[0]);
                }
            } else {
                // The description is copied only when the result is not successful.
                response.setResultDesc(type.getResultDesc());
            }
        } else {
            response.setResult(LotteryResponse.STATUS_JSON_ERROR);
        }
        return response;
    }


}
