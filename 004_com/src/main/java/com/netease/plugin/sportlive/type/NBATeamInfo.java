/*
 * Groups one NBARankingInfo and one NBAPlayersInfo into a single team object; both stay null until
 * their setters run.
 */
package com.netease.plugin.sportlive.type;

public class NBATeamInfo {

    private NBARankingInfo rankingInfo;
    private NBAPlayersInfo playersInfo;

    public NBARankingInfo getRankingInfo() { return rankingInfo; }

    public void setRankingInfo(NBARankingInfo rankingInfo) { this.rankingInfo = rankingInfo; }

    public NBAPlayersInfo getPlayersInfo() { return playersInfo; }

    public void setPlayersInfo(NBAPlayersInfo playersInfo) { this.playersInfo = playersInfo; }
}
