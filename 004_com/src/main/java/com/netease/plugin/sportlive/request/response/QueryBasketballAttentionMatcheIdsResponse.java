package com.netease.plugin.sportlive.request.response;

import java.util.ArrayList;

/**
 * The ids of the basketball matches the user follows.
 */
public class QueryBasketballAttentionMatcheIdsResponse extends LotteryResponse {
    public QueryBasketballAttentionMatcheIdsResponse() {
        super(RESPONSE_QUERY_BASKETBALL_ATTENTION_MATCHES);
    }

    private ArrayList<String> matchId;

    public ArrayList<String> getMatchId() {
        return matchId;
    }

    public void setMatchId(ArrayList<String> matchId) {
        this.matchId = matchId;
    }

}
