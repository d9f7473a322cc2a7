/*
 * Holds a list of live-score matches returned for one request. Unlike the other replies here, it
 * records the caller's request id, so getRequestId reports that id instead of 0.
 */
package com.netease.plugin.sportlive.request.response;

import com.netease.plugin.sportlive.type.LiveScoreMatchInfo;

import java.util.ArrayList;
import java.util.List;

public class LiveScoreMatchInfoResponse extends LotteryResponse
{
    public List<LiveScoreMatchInfo> matches = new ArrayList<LiveScoreMatchInfo>();

    public LiveScoreMatchInfoResponse(int requestId)
    {
        super(RESPONSE_LIVE_SCORE_MATCH_INFO);
        // This is set after super because the base constructor fills only the type and the result.
        this.requestId = requestId;
    }
    @Override
    public boolean isSuccessful() {
        return this.result == STATUS_SUCCESS;
    }
    public List<LiveScoreMatchInfo> getMatches() {
        return matches;
    }
    public void setMatches(List<LiveScoreMatchInfo> matches) {
        this.matches = matches;
    }

}
