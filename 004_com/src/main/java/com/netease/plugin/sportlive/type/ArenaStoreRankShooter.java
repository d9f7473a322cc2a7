package com.netease.plugin.sportlive.type;

/**
 * One row of the top scorers.
 */
public class ArenaStoreRankShooter {
    private String scorer;
    private String teamName;
    private String playingCount;
    private String goalsScored;

    public String getScorer() {
        return scorer;
    }

    public void setScorer(String scorer) {
        this.scorer = scorer;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public String getPlayingCount() {
        return playingCount;
    }

    public void setPlayingCount(String playingCount) {
        this.playingCount = playingCount;
    }

    public String getGoalsScored() {
        return goalsScored;
    }

    public void setGoalsScored(String goalsScored) {
        this.goalsScored = goalsScored;
    }

}
