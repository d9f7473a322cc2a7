package com.netease.plugin.sportlive.type;

/**
 * One row of a league table; cupIndex names the cup zone (an index into the cup list).
 */
public class ArenaStoreRankTeaminfo {
    private String cupIndex;
    private String team;
    private String matchesPlayed;
    private String wins;
    private String draws;
    private String losses;
    private String points;

    public String getCupIndex() {
        return cupIndex;
    }

    public void setCupIndex(String cupIndex) {
        this.cupIndex = cupIndex;
    }

    public String getTeam() {
        return team;
    }

    public void setTeam(String team) {
        this.team = team;
    }

    public String getMatchesPlayed() {
        return matchesPlayed;
    }

    public void setMatchesPlayed(String matchesPlayed) {
        this.matchesPlayed = matchesPlayed;
    }

    public String getWins() {
        return wins;
    }

    public void setWins(String wins) {
        this.wins = wins;
    }

    public String getDraws() {
        return draws;
    }

    public void setDraws(String draws) {
        this.draws = draws;
    }

    public String getLosses() {
        return losses;
    }

    public void setLosses(String losses) {
        this.losses = losses;
    }

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }

}
