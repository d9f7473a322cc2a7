/*
 * Maps a JSON body onto ArenaStoreRankType and moves three lists into an ArenaStoreRankResponse:
 * the standings as team items, the cup info, and the top goal scorers as shooters. A null parse
 * records STATUS_JSON_ERROR.
 */
package plugin.sportlive;

import com.netease.plugin.sportlive.request.response.ArenaStoreRankResponse;
import com.netease.plugin.sportlive.request.response.LotteryResponse;
import com.netease.plugin.sportlive.type.ArenaStoreRankType;

public class ArenaStoreRankRequest extends JsonResponseParser {

    @Override
    public LotteryResponse createResponse() {
        return new ArenaStoreRankResponse();
    }

    @Override
    public LotteryResponse parseBody(String data) {
        final ArenaStoreRankType json = JsonMapper.getInstance().fromJson(data, ArenaStoreRankType.class);
        final ArenaStoreRankResponse response = (ArenaStoreRankResponse) this.response;
        if (json != null) {
            response.setResult(json.getResult());
            // The parsed type and the response name the same lists differently: standings become
            // the team item list and topGoalsScorers become the shooter list.
            response.setTeamItemList(json.getStandings());
            response.setCupInfoList(json.getCup());
            response.setShooterList(json.getTopGoalsScorers());
        } else {
            response.setResult(LotteryResponse.STATUS_JSON_ERROR);
        }
        return response;
    }

}
