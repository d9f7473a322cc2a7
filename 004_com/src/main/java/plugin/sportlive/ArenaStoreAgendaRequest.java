/*
 * Parses a JSON body into ArenaStoreAgendaType and copies the result, the cup flags and round
 * fields, the round counts and the agenda data into an ArenaStoreAgendaResponse one field at a
 * time. When the parse returns null, only STATUS_JSON_ERROR is set.
 */
package plugin.sportlive;

import com.netease.plugin.sportlive.request.response.ArenaStoreAgendaResponse;
import com.netease.plugin.sportlive.request.response.LotteryResponse;
import com.netease.plugin.sportlive.type.ArenaStoreAgendaType;

public class ArenaStoreAgendaRequest extends JsonResponseParser {

    @Override
    public LotteryResponse createResponse() {
        return new ArenaStoreAgendaResponse();
    }

    @Override
    public LotteryResponse parseBody(String data) {
        final ArenaStoreAgendaType json = JsonMapper.getInstance().fromJson(data, ArenaStoreAgendaType.class);
        final ArenaStoreAgendaResponse response = (ArenaStoreAgendaResponse) this.response;
        if (json != null) {
            // Each field is copied on its own, so a new field on the parsed type stays off the
            // response until a matching setter call is added here.
            response.setResult(json.getResult());
            response.setCupMatch(json.isCupMatch());
            response.setCupRoundId(json.getCupRoundId());
            response.setCupRoundName(json.getCupRoundName());
            response.setCurCupRound(json.getCurCupRound());
            response.setCurRound(json.getCurRound());
            response.setData(json.getData());
            response.setSumRound(json.getSumRound());
        } else {
            // On this path the cup and round fields keep whatever values the response already
            // held.
            response.setResult(LotteryResponse.STATUS_JSON_ERROR);
        }
        return response;
    }

}
