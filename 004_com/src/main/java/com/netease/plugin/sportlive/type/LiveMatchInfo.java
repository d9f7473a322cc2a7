/*
 * Holds the summary of one match as text fields: identifiers, team names and logos, status,
 * scores, times, rate and rank figures, extra-time and point-goal values, and a live-support flag.
 * It is a mutable bean whose properties are bound through getters and setters. The Jackson
 * annotations on two setters map the incoming JSON keys teamAId and teamBId onto hostId and
 * visitId. No method derives one field from another, so each value is exactly what was last set.
 */
package com.netease.plugin.sportlive.type;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Fields have package access, so other classes in this package can read and write them directly,
 * bypassing the accessors. Every field except supportLive starts null.
 */
public class LiveMatchInfo {
    String matchId;
    String leagueName;
    String hostName;
    String visitName;
    //主队标识
    String hostLogoUrl;
    //客队标识
    String visitLogoUrl;
    /**
     * The status is a String, so comparisons against codes need equals rather than ==. It stays
     * null when never set.
     */
    String matchStatus;  // (0：-4：推迟.-3：取消.-2：中断.-1：完；1：上.2：中.3：下；）
    /**
     * Goals are kept as text, so any score arithmetic needs parsing first and must handle null or
     * non-numeric values.
     */
    String hostGoal;
    String visitGoal;
    /**
     * beginTime, matchTime and matchDay are separate strings, with no parsing or consistency check
     * between them.
     */
    String beginTime;
    /**
     * 以下为 赛程头部显示需要的.
     */
    //胜率
    String winRate;
    //平率
    String drawRate;
    //负率
    String loseRate;
    //主队总排名
    String hostRankAll;
    //主队主场排名.
    String hostRankHomeCourt;
    //客队总排名.
    String visitRankAll;
    //客队客场排名.
    String visitRankAwayCourt;

    String extraTime; //加时赛时间 (选填)
    String matchCode;
    String hint;
    String matchTime;
    String matchDay;
    /**
     * statusDesc and statusDescNew are independent strings; setting one leaves the other
     * untouched.
     */
    String statusDesc;
    String statusDescNew;
    String circlePostId;
    String extraStatus;
    String pointGoalStatus;
    /**
     * The teamA and teamB prefixed fields are stored independently of the host and visit fields.
     * Nothing here copies a value between the two sets of names.
     */
    String teamAPointGoal;
    String teamBPointGoal;
    String betRadarUrl;
    String teamAExtraGoal;
    String teamBExtraGoal;
    /**
     * zxHostName and zxVisitName are kept apart from hostName and visitName, and neither pair is
     * filled from the other.
     */
    String zxHostName;
    String zxVisitName;

    /**
     * supportLive is the only field with a non-default starting value. It stays true unless
     * setSupportLive(false) is called, so input that omits this property leaves the match marked
     * as supporting live.
     */
    boolean supportLive = true;
    String hostId;
    String visitId;
    /**
     * The rank values are plain strings separate from hostRankAll and visitRankAll; setting one
     * does not update the other.
     */
    String hostRankValue;
    String visitRankValue;
    public String getCirclePostId() {
        return circlePostId;
    }

    public void setCirclePostId(String circlePostId) {
        this.circlePostId = circlePostId;
    }

    /**
     * This boolean property uses the is prefix, so bean-based binding exposes it under the name
     * supportLive.
     */
    public boolean isSupportLive() {
        return supportLive;
    }

    public void setSupportLive(boolean supportLive) {
        this.supportLive = supportLive;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public String getMatchTime() {
        return matchTime;
    }

    public void setMatchTime(String matchTime) {
        this.matchTime = matchTime;
    }

    public String getMatchDay() {
        return matchDay;
    }

    public void setMatchDay(String matchDay) {
        this.matchDay = matchDay;
    }

    /*赛事Code*/
    public String getMatchCode() {
        return matchCode;
    }

    public void setMatchCode(String matchCode) {
        this.matchCode = matchCode;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }

    public String getStatusDescNew() {
        return statusDescNew;
    }

    public void setStatusDescNew(String statusDescNew) {
        this.statusDescNew = statusDescNew;
    }

    public String getMatchId() {
        return matchId;
    }

    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }

    public String getLeagueName() {
        return leagueName;
    }

    public void setLeagueName(String leagueName) {
        this.leagueName = leagueName;
    }

    public String getHostName() {
        return hostName;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public String getVisitName() {
        return visitName;
    }

    public void setVisitName(String visitName) {
        this.visitName = visitName;
    }

    public String getHostLogoUrl() {
        return hostLogoUrl;
    }

    public void setHostLogoUrl(String hostLogoUrl) {
        this.hostLogoUrl = hostLogoUrl;
    }

    public String getVisitLogoUrl() {
        return visitLogoUrl;
    }

    public void setVisitLogoUrl(String visitLogoUrl) {
        this.visitLogoUrl = visitLogoUrl;
    }

    /**
     * Returns the raw status code as stored. No mapping to statusDesc or statusDescNew happens
     * here; those are set separately.
     */
    public String getMatchStatus() {
        return matchStatus;
    }

    public void setMatchStatus(String matchStatus) {
        this.matchStatus = matchStatus;
    }

    public String getHostGoal() {
        return hostGoal;
    }

    public void setHostGoal(String hostGoal) {
        this.hostGoal = hostGoal;
    }

    public String getVisitGoal() {
        return visitGoal;
    }

    public void setVisitGoal(String visitGoal) {
        this.visitGoal = visitGoal;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getWinRate() {
        return winRate;
    }

    public void setWinRate(String winRate) {
        this.winRate = winRate;
    }

    public String getDrawRate() {
        return drawRate;
    }

    public void setDrawRate(String drawRate) {
        this.drawRate = drawRate;
    }

    public String getLoseRate() {
        return loseRate;
    }

    public void setLoseRate(String loseRate) {
        this.loseRate = loseRate;
    }

    public String getHostRankAll() {
        return hostRankAll;
    }

    public void setHostRankAll(String hostRankAll) {
        this.hostRankAll = hostRankAll;
    }

    public String getHostRankHomeCourt() {
        return hostRankHomeCourt;
    }

    public void setHostRankHomeCourt(String hostRankHomeCourt) {
        this.hostRankHomeCourt = hostRankHomeCourt;
    }

    public String getVisitRankAll() {
        return visitRankAll;
    }

    public void setVisitRankAll(String visitRankAll) {
        this.visitRankAll = visitRankAll;
    }

    public String getVisitRankAwayCourt() {
        return visitRankAwayCourt;
    }

    public void setVisitRankAwayCourt(String visitRankAwayCourt) {
        this.visitRankAwayCourt = visitRankAwayCourt;
    }

    public String getExtraStatus() {
        return extraStatus;
    }

    public void setExtraStatus(String extraStatus) {
        this.extraStatus = extraStatus;
    }

    public String getTeamAExtraGoal() {
        return teamAExtraGoal;
    }

    public void setTeamAExtraGoal(String teamAExtraGoal) {
        this.teamAExtraGoal = teamAExtraGoal;
    }

    public String getTeamBExtraGoal() {
        return teamBExtraGoal;
    }

    public void setTeamBExtraGoal(String teamBExtraGoal) {
        this.teamBExtraGoal = teamBExtraGoal;
    }


    public String getPointGoalStatus() {
        return pointGoalStatus;
    }

    public void setPointGoalStatus(String pointGoalStatus) {
        this.pointGoalStatus = pointGoalStatus;
    }

    public String getTeamAPointGoal() {
        return teamAPointGoal;
    }

    public void setTeamAPointGoal(String teamAPointGoal) {
        this.teamAPointGoal = teamAPointGoal;
    }

    public String getTeamBPointGoal() {
        return teamBPointGoal;
    }

    public void setTeamBPointGoal(String teamBPointGoal) {
        this.teamBPointGoal = teamBPointGoal;
    }

    public String getExtraTime() {
        return extraTime;
    }

    public void setExtraTime(String extraTime) {
        this.extraTime = extraTime;
    }

    public String getHostId() {
        return hostId;
    }

    /**
     * Jackson reads the JSON key teamAId into hostId through this setter. The getter carries no
     * annotation of its own.
     */
    @JsonProperty("teamAId")
    public void setHostId(String hostId) {
        this.hostId = hostId;
    }

    public String getVisitId() {
        return visitId;
    }

    /**
     * The visit side uses the same binding: Jackson reads the JSON key teamBId into visitId.
     */
    @JsonProperty("teamBId")
    public void setVisitId(String visitId) {
        this.visitId = visitId;
    }

    public String getHostRankValue() {
        return hostRankValue;
    }

    public void setHostRankValue(String hostRankValue) {
        this.hostRankValue = hostRankValue;
    }

    public String getVisitRankValue() {
        return visitRankValue;
    }

    public void setVisitRankValue(String visitRankValue) {
        this.visitRankValue = visitRankValue;
    }

    /**
     * betRadarUrl is stored as given, with no check on its format.
     */
    public String getBetRadarUrl() {
        return betRadarUrl;
    }

    public void setBetRadarUrl(String betRadarUrl) {
        this.betRadarUrl = betRadarUrl;
    }

    public String getZxHostName() {
        return zxHostName;
    }

    public void setZxHostName(String zxHostName) {
        this.zxHostName = zxHostName;
    }

    public String getZxVisitName() {
        return zxVisitName;
    }

    public void setZxVisitName(String zxVisitName) {
        this.zxVisitName = zxVisitName;
    }
}
