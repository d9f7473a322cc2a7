package com.netease.caipiao.jjc.types;

/**
 * One match of the live-score summary that LiveScoreParser reads (one per league element). Penalty
 * and extra-time goals are text ("-" while there are none); an empty status is -100.
 */
public class LiveScoreMatchInfo {

    /**
     * Status codes of matchStatus: not started, live, ended.
     */
    public enum MatchStatus {
        NOT_OPEN(0), LIVE(1), END(2);

        private final int value;

        MatchStatus(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    private String leagueName;
    private String leagueId;
    private String matchDay;
    private String matchTime;
    private String matchId;
    private String teamAId;
    private String teamBId;
    private String seasonId;
    private String teamA;
    private String teamB;
    private String teamAGoal;
    private String teamBGoal;
    private String teamAHalfGoal;
    private String teamBHalfGoal;
    private int teamAFinalGoal;
    private int teamBFinalGoal;
    private String teamAPointGoal;
    private String teamBPointGoal;
    private int pointGoalStatus;
    private int extraStatus;
    private int extraTime;
    private String teamAExtraGoal;
    private String teamBExtraGoal;
    private String teamALogo;
    private String teamBLogo;
    private String statusDesc;
    private String matchStatus;
    private String matchCode;
    private String matchOrder;

    public void setLeagueName(String leagueName) {
        this.leagueName = leagueName;
    }

    public void setLeagueId(String leagueId) {
        this.leagueId = leagueId;
    }

    public String getMatchDay() {
        return matchDay;
    }

    public void setMatchDay(String matchDay) {
        this.matchDay = matchDay;
    }

    public void setMatchTime(String matchTime) {
        this.matchTime = matchTime;
    }

    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }

    public void setTeamAId(String teamAId) {
        this.teamAId = teamAId;
    }

    public void setTeamBId(String teamBId) {
        this.teamBId = teamBId;
    }

    public void setSeasonId(String seasonId) {
        this.seasonId = seasonId;
    }

    public String getTeamA() {
        return teamA;
    }

    public void setTeamA(String teamA) {
        this.teamA = teamA;
    }

    public String getTeamB() {
        return teamB;
    }

    public void setTeamB(String teamB) {
        this.teamB = teamB;
    }

    public void setTeamAGoal(String teamAGoal) {
        this.teamAGoal = teamAGoal;
    }

    public void setTeamBGoal(String teamBGoal) {
        this.teamBGoal = teamBGoal;
    }

    public void setTeamAHalfGoal(String teamAHalfGoal) {
        this.teamAHalfGoal = teamAHalfGoal;
    }

    public void setTeamBHalfGoal(String teamBHalfGoal) {
        this.teamBHalfGoal = teamBHalfGoal;
    }

    public void setTeamAFinalGoal(int teamAFinalGoal) {
        this.teamAFinalGoal = teamAFinalGoal;
    }

    public void setTeamBFinalGoal(int teamBFinalGoal) {
        this.teamBFinalGoal = teamBFinalGoal;
    }

    public void setTeamAPointGoal(String teamAPointGoal) {
        this.teamAPointGoal = teamAPointGoal;
    }

    public void setTeamBPointGoal(String teamBPointGoal) {
        this.teamBPointGoal = teamBPointGoal;
    }

    public void setPointGoalStatus(int pointGoalStatus) {
        this.pointGoalStatus = pointGoalStatus;
    }

    public void setExtraStatus(int extraStatus) {
        this.extraStatus = extraStatus;
    }

    public void setExtraTime(int extraTime) {
        this.extraTime = extraTime;
    }

    public void setTeamAExtraGoal(String teamAExtraGoal) {
        this.teamAExtraGoal = teamAExtraGoal;
    }

    public void setTeamBExtraGoal(String teamBExtraGoal) {
        this.teamBExtraGoal = teamBExtraGoal;
    }

    public void setTeamALogo(String teamALogo) {
        this.teamALogo = teamALogo;
    }

    public void setTeamBLogo(String teamBLogo) {
        this.teamBLogo = teamBLogo;
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }

    public String getMatchStatus() {
        return matchStatus;
    }

    public void setMatchStatus(String matchStatus) {
        this.matchStatus = matchStatus;
    }

    public void setMatchCode(String matchCode) {
        this.matchCode = matchCode;
    }

    public void setMatchOrder(String matchOrder) {
        this.matchOrder = matchOrder;
    }
}
