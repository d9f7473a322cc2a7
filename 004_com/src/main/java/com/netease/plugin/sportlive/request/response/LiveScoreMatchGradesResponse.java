package com.netease.plugin.sportlive.request.response;

import com.netease.plugin.sportlive.type.LiveMatchInfo;
import com.netease.plugin.sportlive.type.Rankings;
import java.util.List;

/**
 * Football standings: league tables, each team's tables and the match header.
 */
public class LiveScoreMatchGradesResponse extends LotteryResponse {
    public LiveScoreMatchGradesResponse() {
        super(RESPONSE_LIVE_SCORE_MATCH_PLAYERS);
    }

    private List<Rankings> rankingsList;
    private List<Rankings> homeRankingsList;
    private List<Rankings> awayRankingsList;
    private String hostTeamName;
    private String guestTeamName;
    private LiveMatchInfo liveMatchInfo;

    public List<Rankings> getRankingsList() {
        return rankingsList;
    }

    public void setRankingsList(List<Rankings> rankingsList) {
        this.rankingsList = rankingsList;
    }

    public List<Rankings> getHomeRankingsList() {
        return homeRankingsList;
    }

    public void setHomeRankingsList(List<Rankings> homeRankingsList) {
        this.homeRankingsList = homeRankingsList;
    }

    public List<Rankings> getAwayRankingsList() {
        return awayRankingsList;
    }

    public void setAwayRankingsList(List<Rankings> awayRankingsList) {
        this.awayRankingsList = awayRankingsList;
    }

    public String getHostTeamName() {
        return hostTeamName;
    }

    public void setHostTeamName(String hostTeamName) {
        this.hostTeamName = hostTeamName;
    }

    public String getGuestTeamName() {
        return guestTeamName;
    }

    public void setGuestTeamName(String guestTeamName) {
        this.guestTeamName = guestTeamName;
    }

    public LiveMatchInfo getLiveMatchInfo() {
        return liveMatchInfo;
    }

    public void setLiveMatchInfo(LiveMatchInfo liveMatchInfo) {
        this.liveMatchInfo = liveMatchInfo;
    }

}
