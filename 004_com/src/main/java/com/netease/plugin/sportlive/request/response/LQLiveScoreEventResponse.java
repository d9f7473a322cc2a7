/*
 * Response pairing a LiveMatchInfo with an LQEventData, with a fixed code passed to
 * LotteryResponse. Both fields are set independently through their setters and stay null until
 * then.
 */
package com.netease.plugin.sportlive.request.response;

import com.netease.plugin.sportlive.type.LQEventData;
import com.netease.plugin.sportlive.type.LiveMatchInfo;

public class LQLiveScoreEventResponse extends LotteryResponse {
    private LiveMatchInfo liveMatchInfo;
    private LQEventData data;

    public LQLiveScoreEventResponse() {
        super(128);
    }

    public LiveMatchInfo getLiveMatchInfo() {
        return liveMatchInfo;
    }

    public void setLiveMatchInfo(LiveMatchInfo liveMatchInfo) {
        this.liveMatchInfo = liveMatchInfo;
    }

    public LQEventData getData() {
        return data;
    }

    public void setData(LQEventData data) {
        this.data = data;
    }
}
