/*
 * Requests a league ranking from the separate data-service base URL, adding leagueId only when it
 * is non-empty.
 */
package plugin.sportlive;

import android.text.TextUtils;

public class LeagueRankRequest extends LotteryRequest {
    @Override
    protected BaseResponseParser createParser() {
        return new ArenaStoreRankRequest();
    }

    public void loadRank(String leagueId) {
        baseUrl = "http://data.service.example/libraryapi";
        path = "league_matchRank.html";
        if (!TextUtils.isEmpty(leagueId)) {
            params.put("leagueId", leagueId);
        }
        sendRequest();
    }
}
