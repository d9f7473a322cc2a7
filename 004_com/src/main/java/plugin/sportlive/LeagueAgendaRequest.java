/*
 * Requests a league's match agenda from a separate data-service base URL and parses it with
 * ArenaStoreAgendaRequest. leagueId and roundId are sent only when they are non-empty.
 */
package plugin.sportlive;

import android.text.TextUtils;

public class LeagueAgendaRequest extends LotteryRequest {
    @Override
    protected BaseResponseParser createParser() {
        return new ArenaStoreAgendaRequest();
    }

    public void loadAgenda(String leagueId, String roundId) {
        baseUrl = "http://data.service.example/libraryapi";
        path = "league_matchAgenda.html";
        if (!TextUtils.isEmpty(leagueId)) {
            params.put("leagueId", leagueId);
        }
        if (!TextUtils.isEmpty(roundId)) {
            params.put("roundId", roundId);
        }
        sendRequest();
    }
}
