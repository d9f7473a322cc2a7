package com.netease.plugin.sportlive.request.response;

import java.util.ArrayList;

/**
 * The ids of the football matches the user follows.
 */
public class QueryAttentionMatcheIdsResponse extends LotteryResponse {
    public QueryAttentionMatcheIdsResponse() {
        super(RESPONSE_QUERY_ATTENTION_MATCHES);
    }

    private ArrayList<String> matchId;

    public ArrayList<String> getMatchId() {
        return matchId;
    }

    public void setMatchId(ArrayList<String> matchId) {
        this.matchId = matchId;
    }

}
